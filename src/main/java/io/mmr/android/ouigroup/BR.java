/*
 * Integer ids of the data-binding variables. DataBinderMapperImpl's InnerBrLookup uses the same
 * numbers in reverse to turn an id back into a name.
 */
package io.mmr.android.ouigroup;

public class BR {
  /**
   * Binding variable ids: 0 is _all, the rest run from 1 in ASCII name order, so capitalised names
   * come before lowercase ones.
   */
  public static final int _all = 0;

  public static final int ChatVM = 1;

  public static final int ContactVM = 2;

  public static final int FriendsSuggestVM = 3;

  public static final int GroupVM = 4;

  public static final int LoginVM = 5;

  public static final int MainVM = 6;

  public static final int MiaomuLeagueVM = 7;

  public static final int SearchVM = 8;

  public static final int SellDetailVM = 9;

  public static final int SendMsgBatchVM = 10;

  public static final int ShareGroupSelectVM = 11;

  /**
   * cLv gets 12, after every capitalised name, because 'c' follows all capital letters in ASCII.
   */
  public static final int cLv = 12;

  /**
   * loginVM (13) and LoginVM (5) are separate variables whose names differ only in case.
   */
  public static final int loginVM = 13;

  public static final int searchVM = 14;

  public static final int serverConfigVM = 15;

  public static final int user = 16;

  public static final int vm = 17;
}
