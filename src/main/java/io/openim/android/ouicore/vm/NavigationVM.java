/*
 * Wraps map SDK routing for a screen. It can open an external navigation app at a destination,
 * start an asynchronous driving-route search, and draw the first returned path as a polyline.
 * searchDrivingRoute only starts the query; the result is delivered through the listener the
 * caller registers on the RouteSearch, not returned here. That result is what drawDrivingRoute
 * takes as input.
 */
package io.openim.android.ouicore.vm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;

import io.openim.android.ouicore.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public
class NavigationVM extends BaseViewModel {

    /**
     * 启动高德导航
     * @param context 上下文
     * @param destLat 目标纬度
     * @param destLon 目标经度
     */
    public void startNavigation(Context context, double destLat, double destLon) {
        try {
            // The destination coordinates go into a route-planning URI in Java's default double
            // formatting. Because setPackage limits the intent to that single app, a missing app
            // makes startActivity throw, and the catch then opens the store page instead.
            Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + destLat + "&dlon=" + destLon + "&dev=0&t=0");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception e) {
            // 启动失败，跳转到应用市场
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            // If no app handles the store link either, the error is only printed and the caller
            // gets no signal.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 搜索驾车路径
     * @param routeSearch 路径搜索实例
     * @param targetPoint 目标点
     * @param startPoint 起点
     */
    public void searchDrivingRoute(RouteSearch routeSearch, LatLonPoint targetPoint, LatLonPoint startPoint) {
        // Both overloads end up here. A null start point is replaced with fixed coordinates, so a
        // route is still requested.
        if (startPoint == null) {
            // 使用默认起点
            startPoint = new LatLonPoint(39.909, 116.397);
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, targetPoint);
        // The query uses mode 0, with no pass-by points, no avoid polygons and an empty avoid-road
        // value.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo,
                0,
                null,
                null,
                ""
        );

        try {
            // Any exception thrown while starting the search is printed here and not passed to the
            // caller.
            routeSearch.calculateDriveRouteAsyn(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索驾车路径
     * @param routeSearch 路径搜索实例
     * @param targetPoint 目标点
     */
    public void searchDrivingRoute(RouteSearch routeSearch, LatLonPoint targetPoint) {
        searchDrivingRoute(routeSearch, targetPoint, null);
    }

    /**
     * 绘制驾车路线
     * @param aMap 地图实例
     * @param driveRouteResult 驾车路径结果
     */
    public void drawDrivingRoute(AMap aMap, DriveRouteResult driveRouteResult) {
        // A missing result, or one with no paths, returns without changing the map.
        if (driveRouteResult == null || driveRouteResult.getPaths() == null || driveRouteResult.getPaths().isEmpty()) {
            return;
        }

        DrivePath drivePath = driveRouteResult.getPaths().get(0);
        if (drivePath == null) {
            return;
        }

        List<LatLng> latLngList = new ArrayList<>();
        // The polyline points of every step are flattened in order into one list, so the route is
        // drawn as a single line instead of one line per step.
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                latLngList.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }

        // Each call adds a new overlay, and nothing here removes a route drawn by an earlier call.
        // The width is 10 and the color is an ARGB value.
        aMap.addPolyline(new PolylineOptions()
                .addAll(latLngList)
                .width(10)
                .color(0xFF2196F3));
    }
}
