/*
 * Groups seven option lists, and each list holds a small id/name pair class whose text getter is
 * named after that list. The class has no setters and no constructor, so each list is null unless
 * set from outside by reflection. Callers should check each list for null before they iterate or
 * index it. An option is chosen by its id, while its text is only for display.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

/**
 * The option lists of the publish form and the price dialog: specification types, units, price
 * types (quote), quality (trait), tree shape, seedling state and vegetation state. Each option is
 * an id and its name.
 */
public class SpecifiOption {
    /**
     * getSpecifi on this class returns this whole list, while SpecifiTypeOption.getSpecifi returns
     * one name, so the same getter name works at two levels.
     */
    private List<SpecifiTypeOption> specifi;
    private List<UnitOption> unit;
    /**
     * The price-type list, and the one the quote option pairs come from.
     */
    private List<QuoteOption> quote;
    private List<TraitOption> trait;
    private List<TreeOption> tree;
    private List<SeedOption> seed;
    private List<PlantOption> plant;

    public List<SpecifiTypeOption> getSpecifi() {
        return specifi;
    }

    public List<UnitOption> getUnit() {
        return unit;
    }

    public List<QuoteOption> getQuote() {
        return quote;
    }

    public List<TraitOption> getTrait() {
        return trait;
    }

    public List<TreeOption> getTree() {
        return tree;
    }

    public List<SeedOption> getSeed() {
        return seed;
    }

    public List<PlantOption> getPlant() {
        return plant;
    }

    /**
     * The same id/name shape repeats in the six classes below, and each class only renames its
     * text field.
     */
    public static class SpecifiTypeOption {
        /**
         * The id is what a form stores, and the text beside it is only shown.
         */
        private String id;
        private String specifi;

        public String getId() {
            return id;
        }

        public String getSpecifi() {
            return specifi;
        }
    }

    /**
     * Unit pair, read through getUnit for its display text.
     */
    public static class UnitOption {
        private String id;
        private String unit;

        public String getId() {
            return id;
        }

        public String getUnit() {
            return unit;
        }
    }

    public static class QuoteOption {
        private String id;
        private String quote;

        public String getId() {
            return id;
        }

        public String getQuote() {
            return quote;
        }
    }

    /**
     * Quality pair, and its id is what fields such as traitId elsewhere hold.
     */
    public static class TraitOption {
        private String id;
        private String trait;

        public String getId() {
            return id;
        }

        public String getTrait() {
            return trait;
        }
    }

    /**
     * Tree-shape pair, and its id matches fields such as treeId.
     */
    public static class TreeOption {
        private String id;
        private String tree;

        public String getId() {
            return id;
        }

        public String getTree() {
            return tree;
        }
    }

    /**
     * Seedling-state pair, and its id matches fields such as seedId.
     */
    public static class SeedOption {
        private String id;
        private String seed;

        public String getId() {
            return id;
        }

        public String getSeed() {
            return seed;
        }
    }

    /**
     * Vegetation-state pair, and its id matches fields such as plantId.
     */
    public static class PlantOption {
        private String id;
        private String plant;

        public String getId() {
            return id;
        }

        public String getPlant() {
            return plant;
        }
    }

}
