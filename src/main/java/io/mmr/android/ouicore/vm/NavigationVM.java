/*
 * Hands a destination to an external map app for route planning. startNavigation picks one of two
 * apps, converts the WGS84 input to the coordinate system that app expects, builds a deep-link URI
 * and starts an activity restricted to that app's package. If that throws, it opens the store page
 * for the same package. If the store page fails too, the error is ignored. isAppInstalled is a
 * separate check that startNavigation does not call.
 */
package io.mmr.android.ouicore.vm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.utils.CoordinateTransformUtils;

public class NavigationVM extends BaseViewModel {
    
    public enum MapApp {
        AMAP,    // 高德地图
        BAIDU    // 百度地图
    }

    /**
     * 打开导航应用进行路线规划
     * @param context 上下文
     * @param endLatitude 终点纬度
     * @param endLongitude 终点经度
     * @param mapApp 指定地图应用
     */
    public void startNavigation(Context context, double endLatitude, double endLongitude, MapApp mapApp) {
        if (mapApp == MapApp.BAIDU) {
            startBaiduNavigation(context, endLatitude, endLongitude);
        } else {
            startAmapNavigation(context, endLatitude, endLongitude);
        }
    }

    /**
     * 打开导航应用进行路线规划（默认使用高德地图）
     */
    public void startNavigation(Context context, double endLatitude, double endLongitude) {
        // Uses AMAP when no app is given.
        startNavigation(context, endLatitude, endLongitude, MapApp.AMAP);
    }

    /**
     * 打开高德地图导航
     */
    private void startAmapNavigation(Context context, double endLatitude, double endLongitude) {
        // The AMAP branch converts only to GCJ02. It puts latitude first as dlat and longitude as
        // dlon; the remaining URI parameters are fixed values.
        try {
            // 1. 将WGS84坐标（手机GPS）转换为GCJ02
            double[] gcj02Coords = CoordinateTransformUtils.wgs84ToGcj02(endLatitude, endLongitude);

            // 2. 构建高德地图URI（使用转换后的GCJ02坐标）
            String uri = "amapuri://route/plan/?dlat=" + gcj02Coords[0] +
                    "&dlon=" + gcj02Coords[1] +
                    "&dev=0&t=0";

            // 3. 打开地图
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Binding the intent to one package means startActivity throws when that app is
            // missing, and the catch then opens the store.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);

        } catch (Exception e) {
            // 如果打开失败，尝试打开应用市场
            openAppMarket(context, "com.autonavi.minimap");
        }
    }

    /**
     * 打开百度地图导航
     */
    private void startBaiduNavigation(Context context, double endLatitude, double endLongitude) {
        // The BAIDU branch chains two conversions, WGS84 to GCJ02 and then GCJ02 to BD09, and
        // sends the pair as latitude,longitude with coord_type=bd09ll.
        try {
            // 1. 先将WGS84转换为GCJ02
            double[] gcj02Coords = CoordinateTransformUtils.wgs84ToGcj02(endLatitude, endLongitude);
            // 2. 再将GCJ02转换为百度坐标系
            double[] bdCoords = CoordinateTransformUtils.gcj02ToBd09(gcj02Coords[0], gcj02Coords[1]);

            // 3. 构建百度地图URI（使用百度坐标系）
            String uri = "baidumap://map/direction?" +
                        "destination=latlng:" + bdCoords[0] + "," + bdCoords[1] + "|name:%E7%9B%AE%E7%9A%84%E5%9C%B0" +
                        "&mode=driving" +
                        "&coord_type=bd09ll" +  // 明确指定百度坐标系
                        "&src=openim.android";

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // As with AMAP, this restricts the intent to one package so a missing app falls
            // through to the store.
            intent.setPackage("com.baidu.BaiduMap");
            context.startActivity(intent);

        } catch (Exception e) {
            // 尝试打开应用市场
            openAppMarket(context, "com.baidu.BaiduMap");
        }
    }

    /**
     * 打开应用市场下载应用
     */
    private void openAppMarket(Context context, String packageName) {
        // No package is set, so any store app may handle the market URI. If none can, the
        // exception is ignored and nothing happens.
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * 检查应用是否安装
     * @param context 上下文
     * @param packageName 应用包名
     * @return true=已安装，false=未安装
     */
    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests no extra package details. An unknown package throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
