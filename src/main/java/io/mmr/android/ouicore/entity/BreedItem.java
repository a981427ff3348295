/*
 * Holds one breed with two ids: id as an int and breedId as a String. They are set separately, and
 * nothing here keeps one consistent with the other.
 */
package io.mmr.android.ouicore.entity;

/**
 * A breed (苗木品种). breedId is the breed's id as the search history sends it.
 */
public class BreedItem {
    private int id;
    private String breed;
    /**
     * A String, so it is compared and sent as text, unlike the int id.
     */
    private String breedId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getBreedId() {
        return breedId;
    }

    public void setBreedId(String breedId) {
        this.breedId = breedId;
    }

}
