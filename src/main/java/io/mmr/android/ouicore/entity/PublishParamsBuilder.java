/*
 * Fluent builder for PublishParams. The constructor creates one PublishParams, each named method
 * passes its argument to the matching setter and returns this so calls can chain, and build hands
 * back that same object. Nothing is validated or defaulted here, so fields never set keep whatever
 * PublishParams starts with. Calls may come in any order, and calling one method twice keeps only
 * the last value.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

public class PublishParamsBuilder {

    /**
     * The single object every method writes into. It is created once per builder and never
     * replaced.
     */
    private PublishParams params;

    /**
     * Each builder starts from its own fresh PublishParams, so two builders never share state.
     */
    public PublishParamsBuilder(){
        this.params = new PublishParams();
    }

    public PublishParamsBuilder breedId(String breedId) {
        this.params.setBreedId(breedId);
        return this;
    }

    public PublishParamsBuilder specifi(String specifi) {
        this.params.setSpecifi(specifi);
        return this;
    }

    /**
     * Maps the camel-case builder name onto setSpecifi_id. specifi and specifiId write two
     * different fields.
     */
    public PublishParamsBuilder specifiId(String specifi_id) {
        this.params.setSpecifi_id(specifi_id);
        return this;
    }

    public PublishParamsBuilder unitId(String unit_id) {
        this.params.setUnit_id(unit_id);
        return this;
    }

    public PublishParamsBuilder quoteId(String quote_id) {
        this.params.setQuote_id(quote_id);
        return this;
    }

    public PublishParamsBuilder num(String num) {
        this.params.setNum(num);
        return this;
    }

    public PublishParamsBuilder quote(String quote) {
        this.params.setQuote(quote);
        return this;
    }

    public PublishParamsBuilder address(String address) {
        this.params.setAddress(address);
        return this;
    }

    /**
     * Passes the list reference straight to setImages; whether it is copied depends on that
     * setter.
     */
    public PublishParamsBuilder images(List<String> images) {
        this.params.setImages(images);
        return this;
    }

    public PublishParamsBuilder video(String video){
        this.params.setVideo(video);
        return this;
    }

    public PublishParamsBuilder bifurcation(String bifurcation) {
        this.params.setBifurcation(bifurcation);
        return this;
    }

    public PublishParamsBuilder height(String height) {
        this.params.setHeight(height);
        return this;
    }

    public PublishParamsBuilder crown(String crown) {
        this.params.setCrown(crown);
        return this;
    }

    public PublishParamsBuilder spaceOne(String space_one) {
        this.params.setSpaceOne(space_one);
        return this;
    }

    public PublishParamsBuilder spaceTwo(String space_two) {
        this.params.setSpaceTwo(space_two);
        return this;
    }

    public PublishParamsBuilder traitId(String traitId) {
        this.params.setTraitId(traitId);
        return this;
    }

    public PublishParamsBuilder treeId(String treeId) {
        this.params.setTreeId(treeId);
        return this;
    }

    public PublishParamsBuilder seedId(String seedId) {
        this.params.setSeedId(seedId);
        return this;
    }

    public PublishParamsBuilder plantId(String plantId) {
        this.params.setPlantId(plantId);
        return this;
    }

    public PublishParamsBuilder diameter(String diameter) {
        this.params.setDiameter(diameter);
        return this;
    }

    public PublishParamsBuilder thickness(String thickness) {
        this.params.setThickness(thickness);
        return this;
    }

    public PublishParamsBuilder remarks(String remarks) {
        this.params.setRemarks(remarks);
        return this;
    }

    /**
     * pushStatus and forSale take ints, while every other builder method here takes a String or a
     * list.
     */
    public PublishParamsBuilder pushStatus(int pushStatus) {
        this.params.setPushStatus(pushStatus);
        return this;
    }

    public PublishParamsBuilder forSale(int forSale) {
        this.params.setForSale(forSale);
        return this;
    }

    public PublishParamsBuilder forSaleEndDate(String forSaleEndDate) {
        this.params.setForSaleEndDate(forSaleEndDate);
        return this;
    }

    public PublishParamsBuilder mapX(String mapX) {
        this.params.setMapX(mapX);
        return this;
    }

    public PublishParamsBuilder mapY(String mapY) {
        this.params.setMapY(mapY);
        return this;
    }

    public PublishParamsBuilder time(String time){
        this.params.setTime(time);
        return this;
    }

    /**
     * Returns the builder's own instance, not a copy, so later calls on this builder still change
     * the object already returned. Example: build() and then num("5") leaves num at "5" in that
     * result.
     */
    public PublishParams build() {
        return params;
    }
}
