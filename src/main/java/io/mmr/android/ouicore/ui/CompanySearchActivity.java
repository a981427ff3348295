/*
 * Lets the user search companies by keyword and region, showing results, a result count and the
 * saved search history. Keyword edits are debounced through a main-thread Handler before
 * vm.searchCompany runs, while a region chosen in the bottom-sheet picker searches at once. At
 * startup, coordinates and a city name from the launching Intent are written into BaseApp's shared
 * location entity and the view model. If that city matches an entry in the bundled area-data.json
 * asset the search starts directly; otherwise vm.getAddressInfo is called. Every company-list
 * update also rebuilds the header's share item from the current company names.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.mmr.android.ouicore.adapter.CompanyAdapter;
import io.mmr.android.ouicore.adapter.HistoryAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.databinding.ActivityCompanySearchBinding;
import io.mmr.android.ouicore.entity.CompanyItem;
import io.mmr.android.ouicore.utils.CompanySearchLocationResolver;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.CompanySearchVM;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.regionpickerdialog.Region;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class CompanySearchActivity extends BaseActivity<CompanySearchVM, ActivityCompanySearchBinding> {
    private CompanyAdapter adapter;
    private HistoryAdapter historyAdapter;
    /**
     * Intent extra keys read by applyIntentLocationIfPresent and getIntentCity; a launching screen
     * must use these exact names.
     */
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_CITY = "city";
    /**
     * These defaults are also the fallback getDoubleExtra returns, and a coordinate pair exactly
     * equal to both is treated as not supplied and ignored.
     */
    private static final double DEFAULT_LATITUDE = 39.909;
    private static final double DEFAULT_LONGITUDE = 116.397;
    /**
     * Quiet period, in milliseconds, after the last keystroke before a search runs.
     */
    private static final long SEARCH_DEBOUNCE_MS = 350;

    /**
     * Bound to the main looper, so the delayed search runs on the UI thread; the runnable below is
     * one shared instance so removeCallbacks can cancel whichever post is pending.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private final Runnable searchRunnable = () -> vm.searchCompany();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(CompanySearchVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityCompanySearchBinding.inflate(getLayoutInflater()));
        setLightStatus();
        initView();
        initListener();
    }

    private void initView() {
        adapter = new CompanyAdapter();
        view.companyList.setLayoutManager(new LinearLayoutManager(this));
        view.companyList.setAdapter(adapter);

        historyAdapter = new HistoryAdapter();
        view.historyList.setLayoutManager(new LinearLayoutManager(this));
        view.historyList.setAdapter(historyAdapter);
    }

    private void initListener() {
        view.areaSelector.setOnClickListener(v -> showRegionPickerDialog());
        view.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                vm.keyword = s.toString();
                // Debounce: only search after typing pauses
                searchHandler.removeCallbacks(searchRunnable);
                // Example: typing three characters 100 ms apart cancels the first two posts and
                // runs one search 350 ms after the third, by which time vm.keyword already holds
                // the full text.
                searchHandler.postDelayed(searchRunnable, SEARCH_DEBOUNCE_MS);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        view.joinBtn.setOnClickListener(v -> {
            startActivity(new Intent(this, CompanyJoinActivity.class));
        });
        // Each new list refreshes the whole adapter and rebuilds the share item from the same
        // list, so what is shared matches what is shown.
        vm.companyList.observe(this, items -> {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            SharePopupView.ShareItem shareItem = getShareItem();
            view.headerView.setShareItem(shareItem);
        });
        vm.companyCount.observe(this, count -> {
            view.searchCount.setText("搜索到:" + count + "个企业，已筛选");
        });

        // A null or empty history hides the list but leaves the adapter's previous items in place;
        // they show again only when a non-empty list arrives.
        vm.searchHistory.observe(this, items -> {
            if (items != null && !items.isEmpty()) {
                historyAdapter.setItems(items);
                historyAdapter.notifyDataSetChanged();
                view.historyList.setVisibility(View.VISIBLE);
            }else{
                view.historyList.setVisibility(View.GONE);
            }
        });
        vm.cityTitle.observe(this, title -> {
            view.areaSelector.setText(title);
        });

        // When the Intent applied a location, the title is first resolved from the Intent city,
        // the app's location city and the current title. A region match from the asset then
        // searches directly; otherwise vm.getAddressInfo runs. That happens when only coordinates
        // were passed or the city matches no region, and also when nothing usable was passed.
        boolean applied = applyIntentLocationIfPresent();
        if (applied) {
            vm.cityTitle.setValue(CompanySearchLocationResolver.resolveDisplayCity(
                    getIntentCity(),
                    BaseApp.inst().locationEntity.getCity(),
                    vm.cityTitle.getValue()
            ));
            boolean matchedRegion = applyRegionFromIntentCity();
            if (!matchedRegion) {
                vm.getAddressInfo();
            } else {
                vm.searchCompany();
            }
        } else {
            vm.getAddressInfo();
        }
        // History is loaded on every start, whichever location branch was taken.
        vm.loadSearchHistory();
    }

    private boolean applyIntentLocationIfPresent() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        boolean hasLatitude = intent.hasExtra(EXTRA_LATITUDE);
        boolean hasLongitude = intent.hasExtra(EXTRA_LONGITUDE);
        boolean applied = false;
        // Coordinates are applied only when both extras exist, each lies in range, and the pair is
        // not exactly the default pair; e.g. latitude 95 or a lone longitude leaves the shared
        // location untouched.
        if (hasLatitude && hasLongitude) {
            double latitude = intent.getDoubleExtra(EXTRA_LATITUDE, DEFAULT_LATITUDE);
            double longitude = intent.getDoubleExtra(EXTRA_LONGITUDE, DEFAULT_LONGITUDE);
            if (isValidCoordinate(latitude, longitude) && !(latitude == DEFAULT_LATITUDE && longitude == DEFAULT_LONGITUDE)) {
                BaseApp.inst().locationEntity.setMapx(latitude);
                BaseApp.inst().locationEntity.setMapy(longitude);
                applied = true;
            }
        }
        String city = getIntentCity();
        // A usable city clears the province. The cleaned name becomes both vm.city and the title,
        // while the raw name goes to the shared location entity.
        if (CompanySearchLocationResolver.isUsableCity(city)) {
            String cleaned = CompanySearchLocationResolver.cleanRegionName(city);
            BaseApp.inst().locationEntity.setCity(city);
            vm.province = "";
            vm.city = cleaned;
            vm.cityTitle.setValue(cleaned);
            applied = true;
        }
        // True if either the coordinates or the city was applied, which sends initListener down
        // the Intent-based path.
        return applied;
    }

    private String getIntentCity() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra(EXTRA_CITY);
    }

    /**
     * Refines the plain city set earlier into a province and city pair taken from the region list.
     * Returns false when the city is unusable or no region matches, leaving the earlier values in
     * place.
     */
    private boolean applyRegionFromIntentCity() {
        String city = getIntentCity();
        if (!CompanySearchLocationResolver.isUsableCity(city)) {
            return false;
        }
        CompanySearchLocationResolver.RegionMatch match =
                CompanySearchLocationResolver.resolveRegionByCity(city, loadRegions());
        if (match == null) {
            return false;
        }
        vm.province = match.province;
        vm.city = match.city;
        vm.cityTitle.setValue(CompanySearchLocationResolver.cleanRegionName(match.city));
        return true;
    }

    /**
     * Reads the whole asset into one string, joining lines without separators, and parses it with
     * Gson into Region objects; any read or parse failure is logged and null is returned.
     */
    private List<Region> loadRegions() {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("area-data.json"))
            );
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            Type listType = new TypeToken<List<Region>>(){}.getType();
            return new Gson().fromJson(sb.toString(), listType);
        } catch (Exception e) {
            Log.e("CompanySearchActivity", "Failed to load area-data.json", e);
            return null;
        }
    }

    /**
     * Opens the picker seeded with the current province and city; the chosen region is written to
     * the view model and searched immediately, bypassing the debounce.
     */
    private void showRegionPickerDialog() {
        CityPickerBottomSheet sheet = new CityPickerBottomSheet(
                this,
                vm.province,
                vm.city,
                selection -> {
                    view.areaSelector.setText(selection.getDisplayName());
                    // A nationwide pick stores the literal 全国 as province with an empty city, and
                    // a province-wide pick keeps the raw province with an empty city. Any other
                    // pick stores both raw names.
                    vm.province = selection.isNationwide() ? "全国" : selection.getRawProvince();
                    vm.city = selection.isNationwide() || selection.isProvinceWide() ? "" : selection.getRawCity();
                    vm.searchCompany();
                }
        );
        sheet.show();
    }

    /**
     * Bounds are inclusive, so exactly 90 or -180 counts as valid.
     */
    private boolean isValidCoordinate(double latitude, double longitude) {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    /**
     * Joins company names into the summary, each followed by a comma, so names A and B give A,B,
     * while the title, links and share type are fixed.
     */
    private SharePopupView.ShareItem getShareItem() {
        StringBuilder builder = new StringBuilder();
        if (vm.companyList.getValue().size() > 0) {
            for (CompanyItem item : vm.companyList.getValue()) {
                builder.append(item.getName()).append(",");
            }
        }
        String summary = builder.toString();
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://media.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";
        shareItem.title = "苗木人-企业名录，邀请您加入";
        shareItem.summary = summary;
        shareItem.href = "https://www.site.example/wechatofficeacount/h5/index.html#/pages/index/company-search";
        shareItem.mpHref = "/pages/index/company-search";
        shareItem.shareType = ShareType.CompanySearch;
        return shareItem;
    }

    @Override
    protected void onDestroy() {
        searchHandler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }
}
