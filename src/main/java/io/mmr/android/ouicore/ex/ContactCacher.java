/*
 * Builds and caches a letter-indexed contact list. It loads rows from ContactListRepository,
 * dedupes them and turns each into a SearchUserInfo wrapped in an ExUserInfo. Each entry gets an
 * uppercase initial or "#", the list is sorted, and a "↑" header entry is prepended. Entries and
 * the letter index live in static lists that getContactCacheData rebuilds when they are empty or
 * older than three hours, and it hands them out as copies. resetUserList clears them, and the raw
 * rows stay in userList for getUserItem lookups.
 */
package io.mmr.android.ouicore.ex;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.ExUserInfo;
import io.mmr.android.ouicore.entity.UserItem;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.UserDisplayName;
import io.mmr.android.ouicore.utils.contact_list.ContactListRepository;
import io.mmr.android.ouicore.vm.SearchUserInfo;
import io.mmr.android.ouicore.vm.SocialityVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * 从 {@link ContactListRepository} 拉取联系人列表并缓存；排序使用 {@link SocialityVM} 比较器。
 */
public class ContactCacher {
    private static ContactCacher cacher;
    /**
     * Sorted entries led by the header; filled only inside getContactCacheData.
     */
    private static List<ExUserInfo> exUserInfos;
    /**
     * Letter index matching exUserInfos, starting with "↑" and including "#" when some initials
     * are not letters.
     */
    private static List<String> letters;
    private ContactListRepository contactListRepository = ContactListRepository.getInstance(BaseApp.inst());
    public static volatile List<UserItem> userList = new ArrayList<>();
    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms.
     */
    private static final long CACHE_VALIDITY_DURATION = 3 * 60 * 60 * 1000; // 3小时
    /**
     * Zero marks the cache as stale; it is set only after a successful non-empty rebuild.
     */
    private static long lastUpdateTime = 0;

    /**
     * Both static lists are created with the first instance, so they exist before any call on it.
     */
    public static synchronized ContactCacher getInstance() {
        if (cacher == null) {
            cacher = new ContactCacher();
            exUserInfos = new ArrayList<>();
            letters = new ArrayList<>();
        }
        return cacher;
    }

    public synchronized ContactCacheData getContactCacheData() {
        long currentTime = System.currentTimeMillis();

        // Serves the cache only when both lists have content and the last rebuild is under three
        // hours old. For example, after a rebuild at t, a call at t + 10,799,999 ms hits the
        // cache, while one at t + 10,800,000 ms reloads.
        if (exUserInfos != null && letters != null &&
                exUserInfos.size() > 0 && letters.size() > 0 &&
                (currentTime - lastUpdateTime) < CACHE_VALIDITY_DURATION) {
            return new ContactCacheData(new ArrayList<>(exUserInfos), new ArrayList<>(letters));
        }

        // The lists are cleared in place before reloading, so an exception or empty result below
        // leaves the cache empty rather than stale.
        if (exUserInfos == null) {
            exUserInfos = new ArrayList<>();
        } else {
            exUserInfos.clear();
        }
        if (letters == null) {
            letters = new ArrayList<>();
        } else {
            letters.clear();
        }

        userList = snapshotUserList(contactListRepository.getContactList(""));
        // An empty source returns empty data without touching lastUpdateTime, so the next call
        // tries again.
        if (userList.isEmpty()) {
            return new ContactCacheData(new ArrayList<>(), new ArrayList<>());
        }

        List<SearchUserInfo> allUsers = new ArrayList<>();
        Set<String> keySet = new HashSet<>();

        for (UserItem user : userList) {
            String key = contactDedupeKey(user);
            // Only the first row for each key is kept. Rows with neither id nor phone all share
            // the empty key, so only the first of those survives.
            if (!keySet.contains(key)) {
                // The row's JSON supplies the base fields. When it parses to null (as Gson does
                // for null input), an empty SearchUserInfo is used instead.
                SearchUserInfo user1 = new Gson().fromJson(user.getDataJson(), SearchUserInfo.class);
                if (user1 == null) {
                    user1 = new SearchUserInfo();
                }
                // Ids and display name always come from the row, while face URL and phone only
                // fill gaps left by the JSON.
                user1.setUserID(user.getId());
                user1.setBusinessUserID(user.getId());
                user1.setNickname(UserDisplayName.from(user, user.getId()));
                if (TextUtils.isEmpty(user1.getFaceURL())) {
                    user1.setFaceURL(user.getAvatar());
                }
                if (TextUtils.isEmpty(user1.getPhoneNumber())) {
                    user1.setPhoneNumber(user.getPhone());
                }

                allUsers.add(user1);
                keySet.add(key);
            }
        }

        List<ExUserInfo> infos = new ArrayList<>();
        List<ExUserInfo> hashInfos = new ArrayList<>();

        for (SearchUserInfo searchUserInfo : allUsers) {
            ExUserInfo exUserInfo = new ExUserInfo();
            exUserInfo.type = "contact";
            exUserInfo.userInfo = searchUserInfo;

            String sortLetters = "";
            // Any failure while deriving the initial leaves it empty, which sends the entry to
            // "#".
            try {
                String nickname = exUserInfo.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    // Only the first character of the nickname is converted; for example "bob"
                    // gives "b", which is upper-cased to "B".
                    String pinyin = Pinyin.toPinyin(nickname.charAt(0));
                    sortLetters = String.valueOf(pinyin.charAt(0));
                    sortLetters = sortLetters.toUpperCase(Locale.ROOT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Entries whose initial passes Common.isAlpha are grouped by that letter; the rest get
            // "#".
            if (!TextUtils.isEmpty(sortLetters) && Common.isAlpha(sortLetters)) {
                exUserInfo.sortLetter = sortLetters;
                infos.add(exUserInfo);
            } else {
                exUserInfo.sortLetter = "#";
                hashInfos.add(exUserInfo);
            }
        }

        for (ExUserInfo exUserInfo : infos) {
            if (!letters.contains(exUserInfo.sortLetter)) {
                letters.add(exUserInfo.sortLetter);
            }
        }
        if (!hashInfos.isEmpty()) {
            letters.add("#");
        }

        // Letters are sorted first and "↑" is added afterwards, so it stays at index 0.
        Collections.sort(letters, new SocialityVM.LettersPinyinComparator());
        if (!letters.contains("↑")) {
            letters.add(0, "↑");
        }

        // Letter and "#" entries are merged before sorting, so PinyinComparator decides their
        // final order.
        exUserInfos.addAll(infos);
        exUserInfos.addAll(hashInfos);

        Collections.sort(exUserInfos, new SocialityVM.PinyinComparator());

        // The header has no userInfo. It is inserted after sorting so it stays first, and its sort
        // letter matches the "↑" index entry.
        ExUserInfo topExUserInfo = new ExUserInfo();
        topExUserInfo.type = "header";
        topExUserInfo.sortLetter = "↑";
        exUserInfos.add(0, topExUserInfo);

        lastUpdateTime = currentTime;
        // Returns copies of both lists, so callers can reorder or trim them without changing the
        // cache; the entries themselves are shared.
        return new ContactCacheData(new ArrayList<>(exUserInfos), new ArrayList<>(letters));
    }

    /**
     * Copies the repository list, or gives an empty one for null, so userList is never null after
     * a reload.
     */
    static List<UserItem> snapshotUserList(List<UserItem> sqlSynced) {
        if (sqlSynced == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(sqlSynced);
    }

    /**
     * Linear search by id; Objects.equals lets a null userId match a row whose id is null.
     */
    static UserItem findUserItem(List<UserItem> items, String userId) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        for (UserItem user : items) {
            if (Objects.equals(user.getId(), userId)) {
                return user;
            }
        }
        return null;
    }

    /**
     * 去重键：优先使用 id，如果 id 为空使用 phone，两个都为空则返回空字符串。
     */
    static String contactDedupeKey(UserItem user) {
        if (user == null) return "";
        if (isNotEmpty(user.getId())) {
            // The prefixes keep an id and a phone with the same text from producing the same key.
            return "id:" + user.getId();
        } else if (isNotEmpty(user.getPhone())) {
            return "phone:" + user.getPhone();
        }
        return "";
    }

    private static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public UserItem getUserItem(String userID) {
        return findUserItem(userList, userID);
    }

    /**
     * Besides emptying the lists, resetting lastUpdateTime to 0 makes the next getContactCacheData
     * rebuild.
     */
    public synchronized void resetUserList() {
        if (exUserInfos != null) {
            exUserInfos.clear();
        }
        if (letters != null) {
            letters.clear();
        }
        userList = new ArrayList<>();
        lastUpdateTime = 0;
    }

    /**
     * 联系人缓存数据包装类。
     */
    public class ContactCacheData {
        private List<ExUserInfo> exUserInfo;
        private List<String> letters;

        public ContactCacheData(List<ExUserInfo> exUserInfo, List<String> letters) {
            this.exUserInfo = exUserInfo;
            this.letters = letters;
        }

        public List<ExUserInfo> getExUserInfo() {
            return exUserInfo;
        }

        public List<String> getLetters() {
            return letters;
        }
    }
}
