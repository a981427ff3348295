/*
 * Builds and caches the alphabetized contact list shown with a letter index. Contacts come from
 * ContactListRepository, are reduced to one per phone number, parsed from JSON into SDK UserInfo
 * objects, bucketed by the first pinyin letter of the friend nickname, sorted, and topped with a
 * "↑" header entry. The entry and letter lists are static and shared by every instance, and
 * getInstance creates them, so it must run before any instance method. getContactCacheData also
 * fills userList for getUserItem, and resetUserList empties all three so the next call rebuilds.
 */
package io.openim.android.ouicore.ex;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.entity.ExUserInfo;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.contact_list.ContactListRepository;
import io.openim.android.ouicore.vm.SocialityVM;
import io.openim.android.sdk.models.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class ContactCacher {

    private static ContactCacher cacher;
    private static List<ExUserInfo> exUserInfos;
    private static List<String> letters;
    private ContactListRepository contactListRepository;
    public static List<UserItem> userList;

    public static synchronized ContactCacher getInstance() {
        if (null == cacher) {
            cacher = new ContactCacher();
            exUserInfos = new ArrayList<>();
            letters = new ArrayList<>();
        }
        return cacher;
    }

    public ContactCacher() {
        contactListRepository = ContactListRepository.getInstance(BaseApp.inst());
    }

    /**
     * Returns the cached lists themselves, not copies, so a later resetUserList also empties what
     * an earlier caller holds; a cache with only one of the two lists filled is discarded and
     * rebuilt.
     */
    public ContactCacheData getContactCacheData() {
        if (exUserInfos.size() > 0 && letters.size() > 0)
            return new ContactCacheData(exUserInfos, letters);
        else {
            exUserInfos.clear();
            letters.clear();
        }

        userList = contactListRepository.getContactList("");
        // With no contacts, fresh empty lists are returned and the static cache stays empty, so
        // the next call queries the repository again.
        if (userList.isEmpty())
            return new ContactCacheData(new ArrayList<>(), new ArrayList<>());
        List<UserInfo> userInfos = new ArrayList<>();
        Set<String> phoneList = new HashSet<>();
        for (UserItem userItem : userList) {
            // The first item seen for a phone number wins; later items with the same number,
            // repeated null numbers included, are skipped without parsing.
            if (!phoneList.contains(userItem.getPhone())) {
                UserInfo userInfo = new Gson().fromJson(userItem.getDataJson(), UserInfo.class);
                userInfos.add(userInfo);
                phoneList.add(userItem.getPhone());
            }
        }
        List<ExUserInfo> universal = new ArrayList<>();
        List<ExUserInfo> nullWords = new ArrayList<>();
        String mFirstChar;
        ExUserInfo exUserInfo;
        for (UserInfo userInfo : userInfos) {
            exUserInfo = new ExUserInfo();
            exUserInfo.type = "contact";
            exUserInfo.userInfo = userInfo;
            mFirstChar = "";
            try {
                // Takes the nickname's first character, converts it to pinyin and keeps that
                // pinyin's first letter, e.g. a nickname starting with 'a' gives "A"; a null
                // friend info or an empty nickname throws, is caught, and leaves the empty string.
                mFirstChar =
                        String.valueOf(
                                Pinyin.toPinyin(exUserInfo.userInfo.getFriendInfo().getNickname().charAt(0)).charAt(0));
                mFirstChar = mFirstChar.toUpperCase(Locale.ROOT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Empty or non-alphabetic first letters are indexed under "#".
            if (TextUtils.isEmpty(mFirstChar) || !Common.isAlpha(mFirstChar)) {
                exUserInfo.sortLetter = "#";
                nullWords.add(exUserInfo);
            } else {
                exUserInfo.sortLetter = mFirstChar;
                universal.add(exUserInfo);
            }
        }
        for (ExUserInfo filterAtUserInfo : universal) {
            if (!letters.contains(filterAtUserInfo.sortLetter))
                letters.add(filterAtUserInfo.sortLetter);
        }
        if (!nullWords.isEmpty()) {
            letters.add("#");
        }
        Collections.sort(letters, new SocialityVM.LettersPinyinComparator());
        // Added after sorting so "↑" sits at index 0 whatever order the comparator gives.
        if (!letters.contains("↑")) {
            letters.add(0, "↑");
        }
        exUserInfos.addAll(universal);
        exUserInfos.addAll(nullWords);
        Collections.sort(exUserInfos, new SocialityVM.PinyinComparator());
        //title header
        ExUserInfo header = new ExUserInfo();
        header.type = "header";
        header.sortLetter = "↑";
        // Inserted after the sort so the header entry stays first.
        exUserInfos.add(0, header);
        return new ContactCacheData(exUserInfos, letters);
    }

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

    /**
     * Linear search of the list that getContactCacheData fills, so that method must have run
     * first; returns the first match or null, and Objects.equals lets a null imId match an item
     * whose id is null.
     */
    public UserItem getUserItem(String imId) {
        for (UserItem userItem : userList) {
            if (Objects.equals(userItem.getIm_id(), imId))
                return userItem;
        }
        return null;
    }

    public void resetUserList() {
        exUserInfos.clear();
        letters.clear();
        if (userList != null)
            userList.clear();
    }
}
