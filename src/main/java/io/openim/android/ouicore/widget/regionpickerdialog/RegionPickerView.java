/*
 * Builds a two-level province/city picker: a title bar with a back arrow above a three-column
 * grid. On construction it parses area-data.json from the app's assets with Gson into regionList,
 * fills provinceList with "全国" followed by every top-level label, then shows the province grid.
 * Tapping a province swaps in a new adapter over that province's children, and the back arrow or
 * onBackPressed swaps the province adapter back in. Both adapters' click callbacks write the
 * shared selection fields that getSelectedRegion later reads.
 */
package io.openim.android.ouicore.widget.regionpickerdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.openim.android.ouicore.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RegionPickerView extends LinearLayout {
    private TextView titleText;
    private ImageView backButton;
    private RecyclerView recyclerView;
    /**
     * Parsed region tree; regionList index i matches provinceList position i + 1 because position
     * 0 is the "全国" entry.
     */
    private List<Region> regionList;
    private List<String> provinceList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    /**
     * An empty string means no province or city has been chosen.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    /**
     * True while the grid shows provinces; the back arrow and onBackPressed act only when it is
     * false.
     */
    private boolean showingProvinces = true;
    /**
     * Position handed to each new adapter as its highlight; -1 matches no cell, so nothing is
     * highlighted.
     */
    private int selectedPosition = -1;
    private RegionAdapter currentAdapter;
    /**
     * Set when position 0 is tapped; it blanks getSelectedRegion's result and restores the
     * highlight on position 0 when the province grid is rebuilt.
     */
    private boolean isAllProvinceSelected = false;

    public RegionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        // 标题栏
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setPadding(0, 20, 0, 20);

        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.ic_back_arrow);
        backButton.setVisibility(GONE);
        backButton.setPadding(20, 20, 20, 20);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(backButton, backParams);

        titleText = new TextView(context);
        titleText.setTextSize(13);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(getResources().getColor(R.color.text_black));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleText, titleParams);

        addView(titleBar);

        // 地区选择列表
        recyclerView = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView);

        backButton.setOnClickListener(v -> {
            if (!showingProvinces) {
                showProvinces();
            }
        });

        // Data is loaded before showProvinces so the first province adapter is built over an
        // already filled provinceList.
        loadRegionData(context);
        showProvinces();
    }

    private void loadRegionData(Context context) {
        try {
            // The whole asset is read line by line into one string; line breaks are dropped.
            BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("area-data.json")));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();

            // The anonymous TypeToken subclass keeps the generic type List<Region>, so Gson builds
            // Region objects instead of generic maps.
            Type type = new TypeToken<List<Region>>(){}.getType();
            regionList = new Gson().fromJson(builder.toString(), type);

            // 添加"全国"选项到省份列表
            provinceList.add("全国");
            // Example: regionList.get(0)'s label becomes provinceList position 1, right after
            // "全国".
            for (Region region : regionList) {
                provinceList.add(region.getLabel());
            }

        } catch (Exception e) {
            // A read or parse failure is only printed; provinceList keeps whatever was added
            // before the failure.
            e.printStackTrace();
        }
    }

    private void showProvinces() {
        showingProvinces = true;
        selectedPosition = isAllProvinceSelected ? 0 : -1;  // 如果之前选择了"全国"，保持选中状态
        titleText.setText("选择省份");
        backButton.setVisibility(GONE);

        // A fresh adapter is built on each return so its highlight starts from selectedPosition;
        // the adapter moves its own highlight before calling this callback.
        currentAdapter = new RegionAdapter(provinceList, position -> {
            if (position == 0) {  // "全国"选项
                isAllProvinceSelected = true;
                selectedProvince = "";
                selectedCity = "";
            } else {
                isAllProvinceSelected = false;
                selectedProvince = provinceList.get(position);
                selectedCity = "";
                // Subtracting one skips the "全国" entry: tapping grid position 3 opens
                // regionList.get(2).
                showCities(position - 1);
            }
        }, selectedPosition);
        recyclerView.setAdapter(currentAdapter);
    }

    private void showCities(int provinceIndex) {
        showingProvinces = false;
        selectedPosition = -1;
        titleText.setText("选择城市");
        backButton.setVisibility(VISIBLE);

        // cityList is one reused list, cleared and refilled for each province before the new
        // adapter is attached.
        cityList.clear();
        Region province = regionList.get(provinceIndex);
        for (Region city : province.getChildren()) {
            cityList.add(city.getLabel());
        }

        // A city tap records both position and label; the adapter has already moved its highlight,
        // and the full refresh redraws every cell.
        currentAdapter = new RegionAdapter(cityList, position -> {
            selectedPosition = position;
            selectedCity = cityList.get(position);
            currentAdapter.setSelectedPosition(position);
            currentAdapter.notifyDataSetChanged();
        }, selectedPosition);
        recyclerView.setAdapter(currentAdapter);
    }

    /**
     * Returns three entries: province, city and an always empty third; all three are empty after
     * "全国", and the city is empty if only a province was tapped.
     */
    public String[] getSelectedRegion() {
        if (isAllProvinceSelected) {
            return new String[]{"", "", ""};
        }
        return new String[]{selectedProvince, selectedCity, ""};
    }

    /**
     * Returns true when it consumed the back press by going from cities to provinces, false in
     * province mode so the caller handles it.
     */
    public boolean onBackPressed() {
        if (!showingProvinces) {
            showProvinces();
            return true;
        }
        return false;
    }

    /**
     * Shows a list of names in the grid, keeps one highlighted position and reports taps through
     * the listener.
     */
    private static class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {
        private List<String> items;
        private OnItemClickListener listener;
        private int selectedPosition;

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public RegionAdapter(List<String> items, OnItemClickListener listener, int selectedPosition) {
            this.items = items;
            this.listener = listener;
            this.selectedPosition = selectedPosition;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        static class RegionViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            RegionViewHolder(TextView view) {
                super(view);
                textView = view;
            }
        }

        @Override
        public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.region_grid_item, parent, false);
            // The cast requires region_grid_item's root view to be a TextView, else a
            // ClassCastException is thrown here.
            return new RegionViewHolder((TextView) view);
        }

        @Override
        public void onBindViewHolder(RegionViewHolder holder, int position) {
            // Suffixes are stripped for display only, so the stored labels stay full names. The
            // specific autonomous-region suffixes are removed before the bare "自治区", otherwise
            // their prefixes would remain; "市" is removed wherever it occurs, not only at the end.
            String text = items.get(position)
                    .replace("市", "")
                    .replace("壮族自治区", "")
                    .replace("回族自治区", "")
                    .replace("维吾尔自治区", "")
                    .replace("自治区", "")
                    .replace("特别行政区", "");
            holder.textView.setText(text);
            holder.textView.setSelected(position == selectedPosition);
            holder.textView.setOnClickListener(v -> {
                if (listener != null) {
                    // The old and new cells are redrawn before the listener runs, because the
                    // listener may replace this adapter with a new one.
                    int oldPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(selectedPosition);
                    listener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
