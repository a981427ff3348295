/*
 * Lists the kinds of content that can be shared, and their ordinals are used as the values stored
 * in messages.
 */
package io.mmr.android.ouicore.utils;

/**
 * What a share points at. Shared messages carry the ordinal (see ShareTypeAdapter and
 * MessageAdapter), so the order of the constants is part of the message format.
 */
public enum ShareType {
    /**
     * Constants are numbered from 0 (AssociationList) to 27 (VoteRank); new ones go at the end,
     * since inserting one renumbers every later stored value.
     */
    AssociationList,
    AssociationMembers,
    BuyDetail,
    BuyHall,
    CompanySearch,
    Home,
    LaborHall,
    LatestReleases,
    MachineHall,
    MapSeedling,
    MarketList,
    MarketMembers,
    MaterialHall,
    MemberList,
    MerchantMapProfile,
    MiaoMuLeague,
    MomentDetail,
    MomentsCircle,
    QuickMessage,
    SaleForSell,
    ServiceStation,
    ShopRanking,
    SupplyDetail,
    SupplyHall,
    UserBuy,
    UserProfile,
    VideoList,
    VoteRank
}
