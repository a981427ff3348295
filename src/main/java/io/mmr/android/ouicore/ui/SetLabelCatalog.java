/*
 * Holds a fixed, read-only catalog of predefined labels grouped into titled categories, which
 * SetLabelActivity reads through getCategories to build its pick lists. flatten merges the
 * categories of a given list into one label list.
 */
package io.mmr.android.ouicore.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SetLabelCatalog {

    private SetLabelCatalog() {
    }

    /**
     * Five categories in display order; the outer list and each category's label list are
     * unmodifiable.
     */
    private static final List<Category> CATEGORIES = Collections.unmodifiableList(Arrays.asList(
            new Category("苗木类", Arrays.asList(
                    "苗木种植", "苗木采购", "苗木经营", "宿根花卉",
                    "水生植物", "草坪草皮", "鲜花绿植", "多肉植物")),
            new Category("工程施工类", Arrays.asList(
                    "园林市政", "庭院绿化", "花境营造", "园林古建",
                    "屋顶绿化", "边坡绿化")),
            new Category("景观配套类", Arrays.asList(
                    "假山景石", "园林小品", "景观水系", "仿真植物",
                    "绿化养护", "植物墙", "生态修复")),
            new Category("商务供需类", Arrays.asList(
                    "园林设计", "标书预算", "项目甲方", "造价核算")),
            new Category("机具物料类", Arrays.asList(
                    "机械资材", "吊车勾机", "运输货车", "绿化劳务"))
    ));

    public static List<Category> getCategories() {
        return CATEGORIES;
    }

    /**
     * Returns a new mutable list with labels in category order and duplicates kept, or an empty
     * list for null input.
     */
    public static List<String> flatten(List<Category> categories) {
        List<String> labels = new ArrayList<>();
        if (categories == null) {
            return labels;
        }
        for (Category category : categories) {
            labels.addAll(category.getLabels());
        }
        return labels;
    }

    public static final class Category {
        private final String title;
        private final List<String> labels;

        public Category(String title, List<String> labels) {
            this.title = title;
            // Copies the given list before wrapping it, so later changes to the caller's list do
            // not reach the category.
            this.labels = Collections.unmodifiableList(new ArrayList<>(labels));
        }

        public String getTitle() {
            return title;
        }

        public List<String> getLabels() {
            return labels;
        }
    }
}
