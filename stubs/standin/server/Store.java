/*
 * Part of the backend stand-in (see StandInServer): the records it keeps, as tables of JSON rows
 * with numeric ids, and the files uploaded to it. Written to <data dir>/store.json after each change
 * so that a later run finds them; uploaded files go to <data dir>/files.
 */
package standin.server;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {

    private final File dataDir;
    private final File storeFile;
    private final JSONObject root;

    Store(File dataDir) throws IOException {
        this.dataDir = dataDir;
        storeFile = new File(dataDir, "store.json");
        new File(dataDir, "files").mkdirs();
        root = storeFile.exists()
                ? JSON.parseObject(new String(Files.readAllBytes(storeFile.toPath()), StandardCharsets.UTF_8))
                : new JSONObject();
    }

    /** The rows of a table, created empty on first use. */
    public synchronized JSONArray table(String name) {
        JSONArray rows = root.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            root.put(name, rows);
        }
        return rows;
    }

    /** Adds a row with the next id of its table and returns it; a later save() writes it. */
    public synchronized JSONObject add(String table, JSONObject row) {
        String counter = "_next_" + table;
        int id = root.getIntValue(counter, 1);
        root.put(counter, id + 1);
        row.put("id", id);
        table(table).add(row);
        return row;
    }

    /** Adds a row with the next id of its table, saves, and returns it. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        add(table, row);
        save();
        return row;
    }

    public synchronized JSONObject find(String table, Object id) {
        return first(table, row -> same(row.get("id"), id));
    }

    /** The user with this id, or an empty row when there is none. */
    public JSONObject user(Object id) {
        JSONObject user = id == null ? null : find("users", id);
        return user == null ? new JSONObject() : user;
    }

    /** The user with this id, or an ApiException with the message the app shows when there is none. */
    public JSONObject user(Object id, String missing) {
        JSONObject user = user(id);
        if (user.isEmpty()) {
            throw new StandInServer.ApiException(missing);
        }
        return user;
    }

    /** Whether two ids (or other values) are the same, whether kept as numbers or as text. */
    public static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    public synchronized JSONObject first(String table, Predicate<JSONObject> where) {
        for (Object row : table(table)) {
            if (where.test((JSONObject) row)) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    public synchronized List<JSONObject> where(String table, Predicate<JSONObject> where) {
        List<JSONObject> result = new ArrayList<>();
        for (Object row : table(table)) {
            if (where.test((JSONObject) row)) {
                result.add((JSONObject) row);
            }
        }
        return result;
    }

    public synchronized int delete(String table, Predicate<JSONObject> where) {
        JSONArray rows = table(table);
        int before = rows.size();
        rows.removeIf(row -> where.test((JSONObject) row));
        save();
        return before - rows.size();
    }

    /** Call after changing rows in place. */
    public synchronized void save() {
        try {
            Files.write(storeFile.toPath(), JSON.toJSONString(root).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            StandInServer.log("could not save the store: " + e);
        }
    }

    /** Keeps an uploaded file and returns its path on this server (/files/<name>). */
    public String saveFile(byte[] bytes, String fileName) throws IOException {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = UUID.randomUUID() + (dot < 0 ? "" : fileName.substring(dot));
        Files.write(new File(new File(dataDir, "files"), name).toPath(), bytes);
        return "/files/" + name;
    }

    public File file(String name) {
        return new File(new File(dataDir, "files"), new File(name).getName());
    }
}
