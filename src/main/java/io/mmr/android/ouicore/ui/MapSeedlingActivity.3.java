package io.mmr.android.ouicore.ui;

import android.webkit.WebView;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.databinding.ActivityMapSeedlingBinding;

/**
 * Screen that shows seedling and merchant markers on a Tianditu map drawn inside a WebView. All
 * map logic runs as JavaScript in an inline page. The page and the host talk only through
 * functions named in the page script and a bridge object it looks up as window.AndroidInterface.
 */
public class MapSeedlingActivity extends BaseActivity<BaseViewModel, ActivityMapSeedlingBinding> {

    /**
     * Must be assigned before loadTiandituMap runs. For the page to work, the view needs
     * JavaScript enabled and an object registered under the name AndroidInterface. That object
     * should offer logFromJS, onMapMoved, onManualMapDragged, moveToCurrentLocation and
     * onMarkerClicked. Every call from the page checks that the bridge exists first, so without it
     * the map still draws but the host hears nothing back.
     */
    private WebView mapWebView;

    /**
     * Loads the Tianditu map page, with its scripts and styles, into the map web view.
     */
    private void loadTiandituMap() {
        // Tianditu API key passed as the "tk" parameter of the map script
        String apiKey = "YOUR_TIANDITU_API_KEY";
        // The map is never created until the host calls setLocation(lat, lng, doSearch,
        // resetZoom). initMap polls every 100 ms until currentLat and currentLng are set, then
        // every 300 ms until the map script has defined T. setLocation stores the coordinates even
        // before the map exists, and that is what ends the first wait. Until then setLocation does
        // nothing else.
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta charset='utf-8'>\n" +
                "    <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'>\n" +
                "    <title>地图找苗</title>\n" +
                "    <script type='text/javascript' src='https://api.tianditu.gov.cn/api?v=4.0&tk=" + apiKey + "'></script>\n" +
                "    <style>\n" +
                "        body, html { margin: 0; padding: 0; width: 100%; height: 100%; }\n" +
                "        #mapDiv { width: 100%; height: 100%; }\n" +
                "        .map-zoom-control { position: fixed; right: 14px; bottom: 18px; z-index: 9999; display: flex; flex-direction: column; box-shadow: 0 4px 14px rgba(0,0,0,0.18); border-radius: 12px; overflow: hidden; }\n" +
                "        .map-zoom-control button { width: 42px; height: 42px; border: none; background: rgba(255,255,255,0.96); color: #222; font-size: 24px; line-height: 24px; }\n" +
                "        .map-zoom-control button + button { border-top: 1px solid rgba(0,0,0,0.08); }\n" +
                "        .map-zoom-control .zoom-value { width: 42px; height: 28px; display: flex; align-items: center; justify-content: center; background: rgba(23,178,106,0.92); color: #fff; font-size: 12px; }\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "    <div id='mapDiv'></div>\n" +
                "    <div class='map-zoom-control'>\n" +
                "        <button type='button' onclick='moveToCurrentLocation()' style='font-size: 16px;'>◎</button>\n" +
                "        <button type='button' onclick='zoomInMap()'>+</button>\n" +
                "        <div class='zoom-value' id='zoomValue'>Z18</div>\n" +
                "        <button type='button' onclick='zoomOutMap()'>-</button>\n" +
                "    </div>\n" +
                "    <script type='text/javascript'>\n" +
                "        var map;\n" +
                "        var currentLat = null;\n" +
                "        var currentLng = null;\n" +
                "        var mapInitialized = false;\n" +
                "        var moveSearchTimer = null;\n" +
                "        var setLocationSearchTimer = null;\n" +
                "        var markerMap = {};\n" +
                "        var currentLocationLat = null;\n" +
                "        var currentLocationLng = null;\n" +
                "        var currentLocationMarker = null;\n" +
                "        var pendingRenderPayload = null;\n" +
                "        var renderVersion = 0;\n" +
                "        var renderBatchTimer = null;\n" +
                "        var renderQueue = [];\n" +
                "        var renderQueueIndex = 0;\n" +
                "        var targetMarkerKeys = {};\n" +
                "        var markerSignatures = {};\n" +
                "        var MARKER_RENDER_FIRST_BATCH_SIZE = 30;\n" +
                "        var MARKER_RENDER_BATCH_SIZE = 30;\n" +
                "        var MARKER_RENDER_BATCH_DELAY = 25;\n" +
                "        var CLUSTER_ZOOM_THRESHOLD = 15;\n" +
                "        var DETAIL_MARKER_ZOOM_THRESHOLD = 18;\n" +
                "        var CLUSTER_GRID_SIZE = 80;\n" +
                "        var clusterMarkerMap = {};\n" +
                "        var rawMarkersData = [];\n" +
                "        var selectedMerchantKey = '';\n" +
                "        function logDebug(msg) { if (window.AndroidInterface) { window.AndroidInterface.logFromJS(msg); } }\n" +
                "        function flushPendingRender() {\n" +
                "            if (!mapInitialized || pendingRenderPayload === null) { return; }\n" +
                "            var payload = pendingRenderPayload;\n" +
                "            pendingRenderPayload = null;\n" +
                "            renderSeedlings(payload);\n" +
                "        }\n" +
                "        function notifyViewportChanged() {\n" +
                "            if (!mapInitialized || !window.AndroidInterface || !map || !map.getCenter) { return; }\n" +
                "            var center = map.getCenter();\n" +
                "            if (!center) { return; }\n" +
                "            currentLng = center.lng;\n" +
                "            currentLat = center.lat;\n" +
                "            window.AndroidInterface.onMapMoved(currentLat, currentLng, map.getZoom(), getNorthEast(), getSouthWest());\n" +
                "        }\n" +
                "        function scheduleViewportChanged(delay) {\n" +
                "            if (moveSearchTimer) { clearTimeout(moveSearchTimer); }\n" +
                "            moveSearchTimer = setTimeout(function() {\n" +
                "                moveSearchTimer = null;\n" +
                "                notifyViewportChanged();\n" +
                "            }, delay || 700);\n" +
                "        }\n" +
                "        function forceMapRefresh() {\n" +
                "            if (!mapInitialized || !map) { return; }\n" +
                "            try {\n" +
                "                if (map.checkResize) { map.checkResize(); }\n" +
                "                var center = map.getCenter();\n" +
                "                if (center) { map.centerAndZoom(center, map.getZoom()); }\n" +
                "                updateZoomIndicator();\n" +
                "                renderCurrentLocationOverlay();\n" +
                "            } catch (e) {\n" +
                "                logDebug('forceMapRefresh error: ' + e.message);\n" +
                "            }\n" +
                "        }\n" +
                "        function createCurrentLocationIcon() {\n" +
                "            var svg = \"<svg xmlns='http://www.w3.org/2000/svg' width='12' height='12' viewBox='0 0 12 12'><circle cx='6' cy='6' r='4' fill='%232F80FF' stroke='%23FFFFFF' stroke-width='2'/></svg>\";\n" +
                "            return new T.Icon({\n" +
                "                iconUrl: 'data:image/svg+xml;utf8,' + svg,\n" +
                "                iconSize: new T.Point(12, 12),\n" +
                "                iconAnchor: new T.Point(6, 6)\n" +
                "            });\n" +
                "        }\n" +
                "        function renderCurrentLocationOverlay() {\n" +
                "            if (!mapInitialized || currentLocationLat === null || currentLocationLng === null) { return; }\n" +
                "            try {\n" +
                "                var point = new T.LngLat(currentLocationLng, currentLocationLat);\n" +
                "                if (currentLocationMarker) { map.removeOverLay(currentLocationMarker); currentLocationMarker = null; }\n" +
                "                currentLocationMarker = new T.Marker(point, { icon: createCurrentLocationIcon() });\n" +
                "                map.addOverLay(currentLocationMarker);\n" +
                "            } catch (e) {\n" +
                "                logDebug('renderCurrentLocationOverlay error: ' + e.message);\n" +
                "            }\n" +
                "        }\n" +
                "        function setCurrentLocation(lat, lng) {\n" +
                "            currentLocationLat = lat;\n" +
                "            currentLocationLng = lng;\n" +
                "            renderCurrentLocationOverlay();\n" +
                "        }\n" +
                "        function initMap() {\n" +
                "            if (currentLat === null || currentLng === null) { setTimeout(initMap, 100); return; }\n" +
                "            if (typeof T === 'undefined') { setTimeout(initMap, 300); return; }\n" +
                "            try {\n" +
                "                map = new T.Map('mapDiv');\n" +
                "                map.centerAndZoom(new T.LngLat(currentLng, currentLat), 18);\n" +
                "                if (map.enableScrollWheelZoom) { map.enableScrollWheelZoom(); }\n" +
                "                mapInitialized = true;\n" +
                "                updateZoomIndicator();\n" +
                "                if (currentLocationLat === null || currentLocationLng === null) { setCurrentLocation(currentLat, currentLng); }\n" +
                "                flushPendingRender();\n" +
                "                setTimeout(function() { forceMapRefresh(); }, 120);\n" +
                "                setTimeout(function() { forceMapRefresh(); }, 520);\n" +
                "                setTimeout(function() { notifyViewportChanged(); }, 300);\n" +
                "                map.addEventListener('moveend', function() {\n" +
                "                    var center = map.getCenter();\n" +
                "                    currentLng = center.lng;\n" +
                "                    currentLat = center.lat;\n" +
                "                    scheduleViewportChanged(700);\n" +
                "                });\n" +
                "                map.addEventListener('dragstart', function() {\n" +
                "                    if (moveSearchTimer) { clearTimeout(moveSearchTimer); moveSearchTimer = null; }\n" +
                "                    if (window.AndroidInterface) {\n" +
                "                        window.AndroidInterface.onManualMapDragged();\n" +
                "                    }\n" +
                "                });\n" +
                "                map.addEventListener('zoomend', function() {\n" +
                "                    updateZoomIndicator();\n" +
                "                    var center = map.getCenter();\n" +
                "                    if (center) {\n" +
                "                        currentLng = center.lng;\n" +
                "                        currentLat = center.lat;\n" +
                "                    }\n" +
                "                    if (rawMarkersData && rawMarkersData.length > 0) {\n" +
                "                        renderSeedlings(rawMarkersData);\n" +
                "                    }\n" +
                "                    scheduleViewportChanged(700);\n" +
                "                });\n" +
                "            } catch(e) {\n" +
                "                logDebug('initMap error: ' + e.message);\n" +
                "            }\n" +
                "        }\n" +
                "        function getNorthEast() { var bounds = map.getBounds(); var p = bounds.getNorthEast(); return p.lng.toFixed(6) + ',' + p.lat.toFixed(6); }\n" +
                "        function getSouthWest() { var bounds = map.getBounds(); var p = bounds.getSouthWest(); return p.lng.toFixed(6) + ',' + p.lat.toFixed(6); }\n" +
                "        function updateZoomIndicator() { var el = document.getElementById('zoomValue'); if (el && map) { el.innerText = 'Z' + map.getZoom(); } }\n" +
                "        function zoomInMap() { if (map && map.zoomIn) { map.zoomIn(); updateZoomIndicator(); } }\n" +
                "        function zoomOutMap() { if (map && map.zoomOut) { map.zoomOut(); updateZoomIndicator(); } }\n" +
                "        function moveToCurrentLocation() { if (window.AndroidInterface) { window.AndroidInterface.moveToCurrentLocation(); } }\n" +
                "        function handleMarkerClick(item) {\n" +
                "            if (!item || !window.AndroidInterface) { return; }\n" +
                "            var itemId = item.id != null ? item.id : (item.merchant_id != null ? item.merchant_id : item.m_id);\n" +
                "            var key = String(item.ms_map_x) + '_' + String(item.ms_map_y) + '_' + String(itemId);\n" +
                "            var payload = {\n" +
                "                id: item.id, merchant_id: item.merchant_id, markerType: item.markerType || 'seedling',\n" +
                "                markerTitle: item.markerTitle || item.firm || '', firm: item.firm || '',\n" +
                "                address: item.address || '', ms_map_x: item.ms_map_x, ms_map_y: item.ms_map_y, markerKey: key\n" +
                "            };\n" +
                "            window.AndroidInterface.onMarkerClicked(JSON.stringify(payload));\n" +
                "        }\n" +
                "        function setSelectedMerchantKey(key) {\n" +
                "            selectedMerchantKey = key || '';\n" +
                "            if (mapInitialized && rawMarkersData) { renderSeedlings(rawMarkersData); }\n" +
                "        }\n" +
                "        function setLocation(lat, lng, doSearch, resetZoom) {\n" +
                "            currentLat = lat; currentLng = lng;\n" +
                "            if (!mapInitialized) { return; }\n" +
                "            if (setLocationSearchTimer) { clearTimeout(setLocationSearchTimer); setLocationSearchTimer = null; }\n" +
                "            if (resetZoom) {\n" +
                "                map.centerAndZoom(new T.LngLat(lng, lat), 18);\n" +
                "            } else if (map.getCenter()) {\n" +
                "                map.centerAndZoom(new T.LngLat(lng, lat), map.getZoom());\n" +
                "            } else {\n" +
                "                map.centerAndZoom(new T.LngLat(lng, lat), 18);\n" +
                "            }\n" +
                "            if (currentLocationLat === null || currentLocationLng === null) { setCurrentLocation(lat, lng); }\n" +
                "            updateZoomIndicator();\n" +
                "            if (doSearch && window.AndroidInterface) {\n" +
                "                setLocationSearchTimer = setTimeout(function() {\n" +
                "                    var center = map.getCenter();\n" +
                "                    currentLng = center.lng;\n" +
                "                    currentLat = center.lat;\n" +
                "                    window.AndroidInterface.onMapMoved(currentLat, currentLng, map.getZoom(), getNorthEast(), getSouthWest());\n" +
                "                }, 250);\n" +
                "            }\n" +
                "        }\n" +
                "        function updateCurrentLocation(lat, lng) {\n" +
                "            setCurrentLocation(lat, lng);\n" +
                "        }\n" +
                "        function cancelPendingMarkerRender() {\n" +
                "            if (renderBatchTimer) { clearTimeout(renderBatchTimer); renderBatchTimer = null; }\n" +
                "            renderQueue = [];\n" +
                "            renderQueueIndex = 0;\n" +
                "        }\n" +
                "        function removeStaleMarkers(keysToKeep) {\n" +
                "            for (var key in markerMap) {\n" +
                "                if (!keysToKeep[key] && markerMap[key]) {\n" +
                "                    map.removeOverLay(markerMap[key]);\n" +
                "                    delete markerMap[key];\n" +
                "                    delete markerSignatures[key];\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "        function clearMarkers() {\n" +
                "            cancelPendingMarkerRender();\n" +
                "            for (var key in markerMap) { if (markerMap[key]) { map.removeOverLay(markerMap[key]); } }\n" +
                "            markerMap = {};\n" +
                "            markerSignatures = {};\n" +
                "            targetMarkerKeys = {};\n" +
                "            clearClusterMarkers();\n" +
                "        }\n" +
                "        function clearClusterMarkers() {\n" +
                "            for (var key in clusterMarkerMap) { if (clusterMarkerMap[key]) { map.removeOverLay(clusterMarkerMap[key]); } }\n" +
                "            clusterMarkerMap = {};\n" +
                "        }\n" +
                "        function escapeXml(value) { return String(value || '').replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/\"/g, '&quot;').replace(/'/g, '&apos;'); }\n" +
                "        function getMarkerTextLines(name) {\n" +
                "            var text = String(name || '').trim();\n" +
                "            if (!text) { text = '苗木'; }\n" +
                "            if (text.length <= 6) { return [text]; }\n" +
                "            if (text.length <= 12) { return [text.substring(0, 6), text.substring(6)]; }\n" +
                "            return [text.substring(0, 6), text.substring(6, 9) + '...'];\n" +
                "        }\n" +
                "        function createCompositeMarkerDataUrl(name, imageUrl, markerType, claimStatus, callback) {\n" +
                "            var textLines = getMarkerTextLines(name);\n" +
                "            var maxTextLength = 0;\n" +
                "            for (var lineIndex = 0; lineIndex < textLines.length; lineIndex++) { maxTextLength = Math.max(maxTextLength, textLines[lineIndex].length); }\n" +
                "            var textWidth = maxTextLength * 12 + 6;\n" +
                "            var width = textWidth;\n" +
                "            var bubbleHeight = textLines.length > 1 ? 36 : 22;\n" +
                "            var height = textLines.length > 1 ? 62 : 48;\n" +
                "            var isMerchant = markerType === 'shop' || markerType === 'shop_legacy';\n" +
                "            var searchHighlightMode = false;\n" +
                "            if (arguments.length >= 5 && typeof arguments[4] === 'boolean') { searchHighlightMode = arguments[4]; }\n" +
                "            var highlight = false;\n" +
                "            if (arguments.length >= 6 && typeof arguments[5] === 'boolean') { highlight = arguments[5]; }\n" +
                "            var bubbleColor = '';\n" +
                "            if (arguments.length >= 7 && typeof arguments[6] === 'string') { bubbleColor = arguments[6]; }\n" +
                "            var textColor = '';\n" +
                "            if (arguments.length >= 8 && typeof arguments[7] === 'string') { textColor = arguments[7]; }\n" +
                "            var callbackIndex = arguments.length - 1;\n" +
                "            callback = arguments[callbackIndex];\n" +
                "            if (!bubbleColor) {\n" +
                "                bubbleColor = searchHighlightMode\n" +
                "                    ? (highlight ? '#2F80FF' : '#D8E0E8')\n" +
                "                    : (claimStatus === 'claimed' ? '#E23D3D' : '#D8E0E8');\n" +
                "            }\n" +
                "            if (!textColor) {\n" +
                "                textColor = searchHighlightMode\n" +
                "                    ? (highlight ? '#FFFFFF' : '#425466')\n" +
                "                    : (claimStatus === 'claimed' ? '#FFFFFF' : '#425466');\n" +
                "            }\n" +
                "            var avatarSize = 20;\n" +
                "            var avatarTop = bubbleHeight + 3;\n" +
                "            var avatarLeft = parseInt((width - avatarSize) / 2);\n" +
                "            var dpr = Math.max(1, Math.min(3, window.devicePixelRatio || 1));\n" +
                "            var canvas = document.createElement('canvas');\n" +
                "            canvas.width = Math.round(width * dpr);\n" +
                "            canvas.height = Math.round(height * dpr);\n" +
                "            var ctx = canvas.getContext('2d');\n" +
                "            ctx.setTransform(dpr, 0, 0, dpr, 0, 0);\n" +
                "            ctx.imageSmoothingEnabled = true;\n" +
                "            function roundRect(x, y, w, h, r) {\n" +
                "                ctx.beginPath();\n" +
                "                ctx.moveTo(x + r, y);\n" +
                "                ctx.arcTo(x + w, y, x + w, y + h, r);\n" +
                "                ctx.arcTo(x + w, y + h, x, y + h, r);\n" +
                "                ctx.arcTo(x, y + h, x, y, r);\n" +
                "                ctx.arcTo(x, y, x + w, y, r);\n" +
                "                ctx.closePath();\n" +
                "            }\n" +
                "            function drawBase() {\n" +
                "                ctx.clearRect(0, 0, width, height);\n" +
                "                ctx.fillStyle = bubbleColor;\n" +
                "                roundRect(parseInt((width - textWidth) / 2), 0, textWidth, bubbleHeight, 4);\n" +
                "                ctx.fill();\n" +
                "                ctx.fillStyle = textColor;\n" +
                "                ctx.font = '600 12px \"PingFang SC\", \"Microsoft YaHei\", sans-serif';\n" +
                "                ctx.textAlign = 'center';\n" +
                "                ctx.textBaseline = 'middle';\n" +
                "                if (textLines.length > 1) {\n" +
                "                    ctx.fillText(textLines[0], parseInt(width / 2), 11);\n" +
                "                    ctx.fillText(textLines[1], parseInt(width / 2), 25);\n" +
                "                } else {\n" +
                "                    ctx.fillText(textLines[0], parseInt(width / 2), parseInt(bubbleHeight / 2));\n" +
                "                }\n" +
                "                ctx.beginPath();\n" +
                "                ctx.moveTo(parseInt(width / 2) - 7, bubbleHeight - 1);\n" +
                "                ctx.lineTo(parseInt(width / 2) + 7, bubbleHeight - 1);\n" +
                "                ctx.lineTo(parseInt(width / 2), bubbleHeight + 8);\n" +
                "                ctx.closePath();\n" +
                "                ctx.fillStyle = bubbleColor;\n" +
                "                ctx.fill();\n" +
                "                ctx.beginPath();\n" +
                "                ctx.arc(parseInt(width / 2), avatarTop + parseInt(avatarSize / 2), parseInt(avatarSize / 2) + 2, 0, Math.PI * 2, false);\n" +
                "                ctx.fillStyle = '#FFFFFF';\n" +
                "                ctx.fill();\n" +
                "                ctx.save();\n" +
                "                ctx.beginPath();\n" +
                "                ctx.arc(parseInt(width / 2), avatarTop + parseInt(avatarSize / 2), parseInt(avatarSize / 2), 0, Math.PI * 2, false);\n" +
                "                ctx.closePath();\n" +
                "                ctx.clip();\n" +
                "            }\n" +
                "            function finishAvatar(drawer) {\n" +
                "                drawBase();\n" +
                "                drawer();\n" +
                "                ctx.restore();\n" +
                "                callback(canvas.toDataURL('image/png'), width, height);\n" +
                "            }\n" +
                "            function drawPlaceholder() {\n" +
                "                finishAvatar(function() {\n" +
                "                    var gradient = ctx.createLinearGradient(avatarLeft, avatarTop, avatarLeft + avatarSize, avatarTop + avatarSize);\n" +
                "                    gradient.addColorStop(0, '#33C28A');\n" +
                "                    gradient.addColorStop(1, '#1C8D61');\n" +
                "                    ctx.fillStyle = gradient;\n" +
                "                    ctx.fillRect(avatarLeft, avatarTop, avatarSize, avatarSize);\n" +
                "                    ctx.fillStyle = 'rgba(255,255,255,0.92)';\n" +
                "                    ctx.beginPath();\n" +
                "                    ctx.arc(parseInt(width / 2), avatarTop + 13, 7, 0, Math.PI * 2, false);\n" +
                "                    ctx.fill();\n" +
                "                    ctx.beginPath();\n" +
                "                    ctx.arc(parseInt(width / 2), avatarTop + 34, 11, Math.PI, 0, false);\n" +
                "                    ctx.fill();\n" +
                "                });\n" +
                "            }\n" +
                "            if (!imageUrl) { drawPlaceholder(); return; }\n" +
                "            var img = new Image();\n" +
                "            img.crossOrigin = 'anonymous';\n" +
                "            img.onload = function() {\n" +
                "                finishAvatar(function() {\n" +
                "                    ctx.drawImage(img, avatarLeft, avatarTop, avatarSize, avatarSize);\n" +
                "                });\n" +
                "            };\n" +
                "            img.onerror = function() { drawPlaceholder(); };\n" +
                "            try {\n" +
                "                img.src = imageUrl;\n" +
                "            } catch (e) {\n" +
                "                drawPlaceholder();\n" +
                "            }\n" +
                "        }\n" +
                "        function createPlaceholderMarkerDataUrl(name, markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, callback) {\n" +
                "            createCompositeMarkerDataUrl(name, '', markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, callback);\n" +
                "        }\n" +
                "        function createClusterMarkerIcon(count, callback) {\n" +
                "            var size = count > 99 ? 52 : (count > 9 ? 46 : 40);\n" +
                "            var dpr = Math.max(1, Math.min(3, window.devicePixelRatio || 1));\n" +
                "            var canvas = document.createElement('canvas');\n" +
                "            canvas.width = Math.round(size * dpr);\n" +
                "            canvas.height = Math.round(size * dpr);\n" +
                "            var ctx = canvas.getContext('2d');\n" +
                "            ctx.setTransform(dpr, 0, 0, dpr, 0, 0);\n" +
                "            ctx.imageSmoothingEnabled = true;\n" +
                "            var gradient = ctx.createRadialGradient(size/2, size/2, 0, size/2, size/2, size/2);\n" +
                "            gradient.addColorStop(0, 'rgba(255, 204, 0, 0.9)');\n" +
                "            gradient.addColorStop(1, 'rgba(255, 204, 0, 0.7)');\n" +
                "            ctx.fillStyle = gradient;\n" +
                "            ctx.beginPath();\n" +
                "            ctx.arc(size/2, size/2, size/2, 0, Math.PI * 2);\n" +
                "            ctx.fill();\n" +
                "            ctx.strokeStyle = 'rgba(255, 255, 255, 0.8)';\n" +
                "            ctx.lineWidth = 2;\n" +
                "            ctx.stroke();\n" +
                "            ctx.fillStyle = '#FFFFFF';\n" +
                "            ctx.font = 'bold ' + (count > 99 ? '14px' : (count > 9 ? '16px' : '18px')) + ' Arial';\n" +
                "            ctx.textAlign = 'center';\n" +
                "            ctx.textBaseline = 'middle';\n" +
                "            var displayText = String(count);\n" +
                "            ctx.fillText(displayText, size/2, size/2);\n" +
                "            try { callback(canvas.toDataURL(), size, size); } catch (e) { logDebug('createClusterMarkerIcon error: ' + e.message); }\n" +
                "        }\n" +
                "        function pixelDistance(p1, p2) {\n" +
                "            var dx = p1.x - p2.x;\n" +
                "            var dy = p1.y - p2.y;\n" +
                "            return Math.sqrt(dx * dx + dy * dy);\n" +
                "        }\n" +
                "        function clusterMarkers(items) {\n" +
                "            var clusters = [];\n" +
                "            var processed = {};\n" +
                "            for (var i = 0; i < items.length; i++) {\n" +
                "                var item = items[i];\n" +
                "                var lng = parseFloat(item.ms_map_x);\n" +
                "                var lat = parseFloat(item.ms_map_y);\n" +
                "                if (isNaN(lng) || isNaN(lat)) { continue; }\n" +
                "                var seedlingId = item.id != null ? item.id : (item.merchant_id != null ? item.merchant_id : item.m_id);\n" +
                "                var itemKey = String(item.ms_map_x) + '_' + String(item.ms_map_y) + '_' + String(seedlingId);\n" +
                "                if (processed[itemKey]) { continue; }\n" +
                "                var point = new T.LngLat(lng, lat);\n" +
                "                var pixel = map.lngLatToContainerPoint(point);\n" +
                "                var foundCluster = null;\n" +
                "                for (var j = 0; j < clusters.length; j++) {\n" +
                "                    var cluster = clusters[j];\n" +
                "                    if (pixelDistance(pixel, cluster.pixel) < CLUSTER_GRID_SIZE) {\n" +
                "                        foundCluster = cluster;\n" +
                "                        break;\n" +
                "                    }\n" +
                "                }\n" +
                "                if (foundCluster) {\n" +
                "                    foundCluster.items.push(item);\n" +
                "                    foundCluster.lngSum += lng;\n" +
                "                    foundCluster.latSum += lat;\n" +
                "                    processed[itemKey] = true;\n" +
                "                } else {\n" +
                "                    clusters.push({\n" +
                "                        items: [item],\n" +
                "                        pixel: pixel,\n" +
                "                        lngSum: lng,\n" +
                "                        latSum: lat\n" +
                "                    });\n" +
                "                    processed[itemKey] = true;\n" +
                "                }\n" +
                "            }\n" +
                "            return clusters;\n" +
                "        }\n" +
                "        function renderClusteredMarkers(items) {\n" +
                "            clearClusterMarkers();\n" +
                "            var clusters = clusterMarkers(items);\n" +
                "            logDebug('renderClusteredMarkers: ' + clusters.length + ' clusters from ' + items.length + ' items');\n" +
                "            for (var i = 0; i < clusters.length; i++) {\n" +
                "                var cluster = clusters[i];\n" +
                "                var count = cluster.items.length;\n" +
                "                var centerLng = cluster.lngSum / count;\n" +
                "                var centerLat = cluster.latSum / count;\n" +
                "                var clusterKey = 'cluster_' + i + '_' + centerLng.toFixed(6) + '_' + centerLat.toFixed(6);\n" +
                "                var point = new T.LngLat(centerLng, centerLat);\n" +
                "                (function(clusterItems, clusterPoint, clusterCount, key) {\n" +
                "                    createClusterMarkerIcon(clusterCount, function(iconUrl, width, height) {\n" +
                "                        var marker = new T.Marker(clusterPoint, {\n" +
                "                            icon: new T.Icon({\n" +
                "                                iconUrl: iconUrl,\n" +
                "                                iconSize: new T.Point(width, height),\n" +
                "                                iconAnchor: new T.Point(parseInt(width / 2), parseInt(height / 2))\n" +
                "                            })\n" +
                "                        });\n" +
                "                        marker.addEventListener('click', function() {\n" +
                "                            if (clusterCount === 1) {\n" +
                "                                var item = clusterItems[0];\n" +
                "                                handleMarkerClick(item);\n" +
                "                            } else {\n" +
                "                                var currentZoom = map.getZoom();\n" +
                "                                var targetZoom = Math.min(18, currentZoom + 3);\n" +
                "                                map.centerAndZoom(clusterPoint, targetZoom);\n" +
                "                            }\n" +
                "                        });\n" +
                "                        map.addOverLay(marker);\n" +
                "                        clusterMarkerMap[key] = marker;\n" +
                "                    });\n" +
                "                })(cluster.items, point, count, clusterKey);\n" +
                "            }\n" +
                "        }\n" +
                "        function createCompositeMarker(item, name, imageUrl, clickId, markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, point, key, merchantProfileId, signature) {\n" +
                "            var markerRenderVersion = renderVersion;\n" +
                "            createPlaceholderMarkerDataUrl(name, markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, function(iconUrl, width, height) {\n" +
                "                if (markerRenderVersion !== renderVersion) { return; }\n" +
                "                if (!targetMarkerKeys[key]) { return; }\n" +
                "                if (markerMap[key]) { map.removeOverLay(markerMap[key]); delete markerMap[key]; }\n" +
                "                var zIndexOffset = (searchHighlightMode && highlight) ? 10000 : 0;\n" +
                "                var marker = new T.Marker(point, {\n" +
                "                    icon: new T.Icon({\n" +
                "                        iconUrl: iconUrl,\n" +
                "                        iconSize: new T.Point(width, height),\n" +
                "                        iconAnchor: new T.Point(parseInt(width / 2), height)\n" +
                "                    }),\n" +
                "                    zIndexOffset: zIndexOffset\n" +
                "                });\n" +
                "                try { if (marker.setZIndexOffset) { marker.setZIndexOffset(zIndexOffset); } } catch (e) {}\n" +
                "                marker.addEventListener('click', function(){\n" +
                "                    handleMarkerClick(item);\n" +
                "                });\n" +
                "                map.addOverLay(marker);\n" +
                "                markerMap[key] = marker;\n" +
                "                markerSignatures[key] = signature;\n" +
                "                if (!imageUrl) { return; }\n" +
                "                createCompositeMarkerDataUrl(name, imageUrl, markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, function(finalIconUrl, finalWidth, finalHeight) {\n" +
                "                    if (markerRenderVersion !== renderVersion) { return; }\n" +
                "                    if (!markerMap[key] || markerMap[key] !== marker) { return; }\n" +
                "                    try {\n" +
                "                        marker.setIcon(new T.Icon({\n" +
                "                            iconUrl: finalIconUrl,\n" +
                "                            iconSize: new T.Point(finalWidth, finalHeight),\n" +
                "                            iconAnchor: new T.Point(parseInt(finalWidth / 2), finalHeight)\n" +
                "                        }));\n" +
                "                    } catch (e) {\n" +
                "                        logDebug('setIcon error: ' + e.message);\n" +
                "                    }\n" +
                "                });\n" +
                "            });\n" +
                "        }\n" +
                "        function createSimpleDotMarker(item, clickId, markerType, point, key, merchantProfileId, signature, dotColor) {\n" +
                "            if (markerMap[key]) { map.removeOverLay(markerMap[key]); delete markerMap[key]; }\n" +
                "            var marker = new T.Marker(point, {\n" +
                "                icon: new T.Icon({\n" +
                "                    iconUrl: 'data:image/svg+xml;utf8,<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"14\" height=\"14\" viewBox=\"0 0 14 14\"><circle cx=\"7\" cy=\"7\" r=\"5\" fill=\"' + encodeURIComponent(dotColor || '#FFCC00') + '\" stroke=\"%23FFFFFF\" stroke-width=\"2\"/></svg>',\n" +
                "                    iconSize: new T.Point(14, 14),\n" +
                "                    iconAnchor: new T.Point(7, 7)\n" +
                "                })\n" +
                "            });\n" +
                "            marker.addEventListener('click', function(){\n" +
                "                handleMarkerClick(item);\n" +
                "            });\n" +
                "            map.addOverLay(marker);\n" +
                "            markerMap[key] = marker;\n" +
                "            markerSignatures[key] = signature;\n" +
                "        }\n" +
                "        function renderMarkerItem(item) {\n" +
                "            var lng = parseFloat(item.ms_map_x);\n" +
                "            var lat = parseFloat(item.ms_map_y);\n" +
                "            if (isNaN(lng) || isNaN(lat)) { logDebug('skip invalid marker: ' + JSON.stringify(item)); return; }\n" +
                "            var seedlingId = item.id != null ? item.id : (item.merchant_id != null ? item.merchant_id : item.m_id);\n" +
                "            var key = String(item.ms_map_x) + '_' + String(item.ms_map_y) + '_' + String(seedlingId);\n" +
                "            var point = new T.LngLat(lng, lat);\n" +
                "            var markerTitle = item.markerTitle || item.firm || '苗木';\n" +
                "            var markerImage = item.markerImage || '';\n" +
                "            if (!markerImage && item.shop_image) {\n" +
                "                var csv = String(item.shop_image);\n" +
                "                markerImage = csv.split(',')[0] ? csv.split(',')[0].trim() : '';\n" +
                "            }\n" +
                "            var markerType = item.markerType || 'seedling';\n" +
                "            var claimStatus = String(item.claim_status || '').trim();\n" +
                "            var searchHighlightMode = !!item.search_highlight_mode;\n" +
                "            var highlight = !!item.highlight;\n" +
                "            if (key === selectedMerchantKey) { searchHighlightMode = true; highlight = true; }\n" +
                "            var bubbleColor = String(item.markerBubbleColor || '').trim();\n" +
                "            var textColor = String(item.markerTextColor || '').trim();\n" +
                "            var dotColor = String(item.markerDotColor || '').trim();\n" +
                "            if (key === selectedMerchantKey) { bubbleColor = '#17B26A'; textColor = '#FFFFFF'; dotColor = '#17B26A'; }\n" +
                "            var merchantProfileId = (markerType === 'shop' || markerType === 'shop_legacy') ? '' : (item.merchant_id != null && String(item.merchant_id) !== '0' ? String(item.merchant_id) : '');\n" +
                "            var currentZoom = map.getZoom();\n" +
                "            var useDetailMarker = currentZoom >= DETAIL_MARKER_ZOOM_THRESHOLD || (searchHighlightMode && highlight);\n" +
                "            var signaturePrefix = useDetailMarker ? 'detail' : 'dot';\n" +
                "            var signature = useDetailMarker\n" +
                "                ? [signaturePrefix, markerTitle, markerImage, markerType, claimStatus, searchHighlightMode ? '1' : '0', highlight ? '1' : '0', merchantProfileId, bubbleColor, textColor].join('|')\n" +
                "                : [signaturePrefix, markerType, merchantProfileId, dotColor].join('|');\n" +
                "            if (markerMap[key] && markerSignatures[key] === signature) { return; }\n" +
                "            if (useDetailMarker) {\n" +
                "                createCompositeMarker(item, markerTitle, markerImage, String(seedlingId), markerType, claimStatus, searchHighlightMode, highlight, bubbleColor, textColor, point, key, merchantProfileId, signature);\n" +
                "            } else {\n" +
                "                createSimpleDotMarker(item, String(seedlingId), markerType, point, key, merchantProfileId, signature, dotColor);\n" +
                "            }\n" +
                "        }\n" +
                "        function renderNextMarkerBatch(version, batchSize) {\n" +
                "            if (version !== renderVersion) { return; }\n" +
                "            var end = Math.min(renderQueueIndex + batchSize, renderQueue.length);\n" +
                "            for (var i = renderQueueIndex; i < end; i++) {\n" +
                "                renderMarkerItem(renderQueue[i]);\n" +
                "            }\n" +
                "            renderQueueIndex = end;\n" +
                "            if (renderQueueIndex < renderQueue.length) {\n" +
                "                renderBatchTimer = setTimeout(function() {\n" +
                "                    renderBatchTimer = null;\n" +
                "                    renderNextMarkerBatch(version, MARKER_RENDER_BATCH_SIZE);\n" +
                "                }, MARKER_RENDER_BATCH_DELAY);\n" +
                "            } else {\n" +
                "                cancelPendingMarkerRender();\n" +
                "                if (version === renderVersion) { removeStaleMarkers(targetMarkerKeys); }\n" +
                "            }\n" +
                "        }\n" +
                "        function renderSeedlings(data) {\n" +
                "            if (!mapInitialized) {\n" +
                "                pendingRenderPayload = data;\n" +
                "                logDebug('renderSeedlings deferred before map init');\n" +
                "                return;\n" +
                "            }\n" +
                "            renderVersion += 1;\n" +
                "            cancelPendingMarkerRender();\n" +
                "            var items = Array.isArray(data) ? data : JSON.parse(data || '[]');\n" +
                "            rawMarkersData = items;\n" +
                "            items.sort(function(a, b) {\n" +
                "                var aPriority = (a && a.search_highlight_mode && a.highlight) ? 1 : 0;\n" +
                "                var bPriority = (b && b.search_highlight_mode && b.highlight) ? 1 : 0;\n" +
                "                return aPriority - bPriority;\n" +
                "            });\n" +
                "            logDebug('renderSeedlings count=' + items.length);\n" +
                "            if (items.length === 0) { clearMarkers(); return; }\n" +
                "            var currentZoom = map.getZoom();\n" +
                "            if (currentZoom < CLUSTER_ZOOM_THRESHOLD) {\n" +
                "                var highlightedItems = [];\n" +
                "                var clusteredItems = [];\n" +
                "                for (var splitIndex = 0; splitIndex < items.length; splitIndex++) {\n" +
                "                    var splitItem = items[splitIndex];\n" +
                "                    if (splitItem && splitItem.search_highlight_mode && splitItem.highlight) {\n" +
                "                        highlightedItems.push(splitItem);\n" +
                "                    } else {\n" +
                "                        clusteredItems.push(splitItem);\n" +
                "                    }\n" +
                "                }\n" +
                "                logDebug('Using cluster mode, zoom=' + currentZoom + ', highlight=' + highlightedItems.length + ', clustered=' + clusteredItems.length);\n" +
                "                for (var key in markerMap) { if (markerMap[key]) { map.removeOverLay(markerMap[key]); } }\n" +
                "                markerMap = {};\n" +
                "                markerSignatures = {};\n" +
                "                targetMarkerKeys = {};\n" +
                "                clearClusterMarkers();\n" +
                "                renderClusteredMarkers(clusteredItems);\n" +
                "                if (highlightedItems.length === 0) { return; }\n" +
                "                for (var keyIndex = 0; keyIndex < highlightedItems.length; keyIndex++) {\n" +
                "                    var keyItem = highlightedItems[keyIndex];\n" +
                "                    var keyId = keyItem.id != null ? keyItem.id : (keyItem.merchant_id != null ? keyItem.merchant_id : keyItem.m_id);\n" +
                "                    targetMarkerKeys[String(keyItem.ms_map_x) + '_' + String(keyItem.ms_map_y) + '_' + String(keyId)] = true;\n" +
                "                }\n" +
                "                renderQueue = highlightedItems;\n" +
                "                renderQueueIndex = 0;\n" +
                "                renderNextMarkerBatch(renderVersion, MARKER_RENDER_FIRST_BATCH_SIZE);\n" +
                "                return;\n" +
                "            }\n" +
                "            logDebug('Using ' + (currentZoom >= DETAIL_MARKER_ZOOM_THRESHOLD ? 'detailed' : 'dot') + ' mode, zoom=' + currentZoom);\n" +
                "            clearClusterMarkers();\n" +
                "            targetMarkerKeys = {};\n" +
                "            for (var keyIndex = 0; keyIndex < items.length; keyIndex++) {\n" +
                "                var keyItem = items[keyIndex];\n" +
                "                var keyId = keyItem.id != null ? keyItem.id : (keyItem.merchant_id != null ? keyItem.merchant_id : keyItem.m_id);\n" +
                "                targetMarkerKeys[String(keyItem.ms_map_x) + '_' + String(keyItem.ms_map_y) + '_' + String(keyId)] = true;\n" +
                "            }\n" +
                "            renderQueue = items;\n" +
                "            renderQueueIndex = 0;\n" +
                "            renderNextMarkerBatch(renderVersion, MARKER_RENDER_FIRST_BATCH_SIZE);\n" +
                "        }\n" +
                "        window.onload = function() { initMap(); };\n" +
                "        window.onresize = function() {\n" +
                "            setTimeout(function() { forceMapRefresh(); }, 80);\n" +
                "        };\n" +
                "    </script>\n" +
                "</body>\n" +
                "</html>";

        // The https base URL on the map API host gives the inline page an https origin instead of
        // a blank one, and the API script is loaded there. UTF-8 must match the page's charset so
        // the Chinese text and the "◎" button glyph display correctly. No history URL is given.
        mapWebView.loadDataWithBaseURL("https://api.tianditu.gov.cn", html, "text/html", "UTF-8", null);
    }

}
