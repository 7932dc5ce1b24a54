/*
 * Renders the map off screen into a Bitmap instead of a view. Each instance owns a MapEngine and a
 * MapController and registers itself as the engine core's refresh listener, so every engine
 * refresh clears the canvas, redraws all layers into it and then calls the optional
 * RefreshSnapshotListener. The bitmap and canvas exist only after setBitmapWidthAndHeight or
 * getSnapshotBitmap, and getSnapshotBitmap needs a size set first because both dimensions start at
 * -1. The satellite, vector and traffic toggles swap named layers in the engine's layer manager,
 * using a configured layer when the engine's layerConfig supplies one and the default layer
 * otherwise. CoreState.snapshotCount counts live instances so that closeMapSnapshot can release
 * shared resources when the last map user goes away.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sydedex.mapapi.core.CoreState;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.ServerUrlManager;
import com.sydedex.mapapi.core.ServerUrlSetting;

import java.util.List;

public class MapSnapshot implements MapEngine.RefreshListener{

	/**
	 * 提供主动刷新截屏的接口.
	 */
	public static interface RefreshSnapshotListener {
		/**
		 * 刷新截屏.
		 */
		public void refresh();
	}

	/**
	 * Never modified here, so it stays the identity matrix that is passed to every layer draw.
	 */
	private Matrix matrix = new Matrix();
	private Context context;
	private MapEngine engine;
	private MapController controller;
	private Bitmap bitmap;
	/**
	 * Holds the replaced bitmap only while recreateBitmap swaps in a new one, and is null
	 * otherwise.
	 */
	private Bitmap oldBitmap;
	private Canvas canvas;
	/**
	 * These stay -1 until setBitmapWidthAndHeight runs, and Bitmap.createBitmap rejects such
	 * sizes, so no bitmap can be made before a size is set.
	 */
	private int bitmapWidth = -1;
	private int bitmapHeight = -1;
	private LayerCtrlManager layerMgr;
	/**
	 * Optional; while it is null, refresh only redraws the bitmap.
	 */
	private RefreshSnapshotListener refreshListener;

	public MapSnapshot(Context context) {
		initialize(context, "", "");
	}

	/**
	 * Maps any angle into [0, 360] using the remainder: -30 gives 330 and 725 gives 5, while 0 and
	 * 360 are already in range and come back unchanged.
	 */
	private int normalizeAngle(int angle) {
		if (angle < 0 || angle > 360) {
			int tmpAngle = angle % 360;
			if (tmpAngle < 0) {
				angle = tmpAngle + 360;
			} else {
				angle = tmpAngle;
			}
		}
		return angle;
	}

	/**
	 * Uses the default display's full pixel size as the snapshot size, for example 1080 by 1920 on
	 * a screen of that size.
	 */
	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		bitmapWidth = dm.widthPixels;
		bitmapHeight = dm.heightPixels;
	}

	private void initialize(Context context, String key, String channel) {
		// Counted before the engine exists, and closeMapSnapshot decrements it, so each
		// constructed snapshot must be closed exactly once for the release check there to see the
		// right number.
		CoreState.snapshotCount++;
		this.context = context;
		engine = new MapEngine(this.context.getApplicationContext(), null, key,
				channel, false, 2, false);
		controller = new MapController(engine);
		// Registering here makes every engine core refresh call refresh() below, which draws into
		// canvas.
		engine.core.addRefreshListener(this);
	}

	/**
	 * 判断是否有此图层
	 * @return 有此图层返回true，否则返回false
	 */
	private boolean hasLayer(String name) {
		// Scans every layer without stopping early and skips null slots; the result is true if any
		// layer has exactly this name.
		int layersCount = engine.layerManager.layers.size();
		boolean flag = false;
		for(int i=0; i< layersCount; i++){
			LayerInfo info = engine.layerManager.layers.get(i);
			if (null == info) {
				continue;
			}
			if(info.strLayerName.equals(name))
				flag = true;
		}
		return flag;
	}

	/**
	 * 根据Bitmap宽和高创建快照用的Bitmap
	 */
	private void recreateBitmap() {
		// The old bitmap is kept until the new bitmap and its canvas exist and is recycled only
		// then, so canvas is never left pointing at a recycled bitmap.
		oldBitmap = bitmap;
		bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		recycleOldBitmap();
	}

	/**
	 * 回收旧的Bitmap
	 */
	private void recycleOldBitmap() {
		// Recycling frees the pixel memory at once, and nulling the field prevents a second
		// recycle and lets the object be collected.
		if (oldBitmap != null && !oldBitmap.isRecycled()) {
			oldBitmap.recycle();
		}
		oldBitmap = null;
	}

	/**
	 * 回收快照用的Bitmap
	 */
	private void recycleBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	/**
	 * 将地图快图绘制到快照上
	 */
	private void drawToSnapshot() {
		// Clearing must come first because layers draw over what the canvas already holds; without
		// it the previous frame shows through as a ghost image.
		clearCanvas();
		engine.layerManager.draw(canvas, matrix);
	}

	/**
	 * 用于清除每次绘制快照之前的上次绘制的图片，不清除的话会重影
	 */
	private void clearCanvas() {
		Paint p = new Paint();
		// CLEAR mode sets every pixel to fully transparent, whatever the paint's color.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(p);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	/**
	 * 返回地图级别对应的像素分辨率，单位：米。
	 * 
	 * @return 地图对应级别的像素分辨率。级别不在最小与最大缩放级别之间时，返回0。
	 */
	public double getMetersPerPixel(int zoomLevel) {
		// Levels outside the engine's min and max zoom return 0 instead of being used as an index;
		// metersPerPixel is indexed directly by level.
		if (zoomLevel < getMinZoomLevel() || zoomLevel > getMaxZoomLevel())
			return 0;
		return engine.screenParams.metersPerPixel[zoomLevel];
	}

	/**
	 * 地图中心点是否可以点的形式覆盖。
	 * 
	 * @return true可以被点的形式覆盖，false不可以被点的形式覆盖。
	 */
	public boolean canCoverCenter() {
		return engine.layerManager.canCover(getMapCenter());
	}

	/**
	 * 手动关闭地图快照
	 */
	public void closeMapSnapshot() {
		// Stops the engine's loader first and then destroys the engine; both steps are skipped
		// when engine is null.
		if (engine != null) {
			if (engine.loader != null) {
				engine.loader.stop();
			}
			engine.destroy();
		}
		// Shared resources are released only when this is the last snapshot and no map view
		// remains; the count is decremented afterwards, which is why the check compares against 1
		// and not 0.
		if (CoreState.snapshotCount == 1 && CoreState.mapViewCount == 0) {
			com.sydedex.mapapi.core.ResourceCleaner.releaseAll();
			CoreState.sharedResource.release();
			CoreState.sharedResource = null;
		}
		CoreState.snapshotCount--;
	}

	/**
	 * 返回地图的边界经纬度范围的纬度跨度值。
	 * 
	 * @return 地图边界经纬度范围的纬度跨度值。
	 */
	public int getLatitudeSpan() {
		return engine.projection.getLatitudeSpan();
	}

	/**
	 * 返回地图的边界经纬度范围的经度跨度值。
	 * 
	 * @return 地图边界经纬度范围的经度跨度值。
	 */
	public int getLongitudeSpan() {
		return engine.projection.getLongitudeSpan();
	}

	/**
	 * 返回当前地图中心点对应的经纬度。
	 * 
	 * @return 地图中心点对应的经纬度。
	 */
	public GeoPoint getMapCenter() {
		return engine.core.getMapCenter();
	}

	/**
	 * 返回当前地图中心点对应的像素位置。
	 * 
	 * @return 地图中心点对应的像素位置。
	 */
	public Point getMapHotPoint() {
		return engine.screenParams.hotPoint;
	}

	/**
	 * 返回当前快照的高，单位像素。
	 * 
	 * @return 当前快照的高，单位像素。
	 */
	public int getBitmapHeight() {
		return bitmapHeight;
	}

	/**
	 * 返回当前快照的宽，单位像素。
	 * 
	 * @return 当前快照的宽，单位像素。
	 */
	public int getBitmapWidth() {
		return bitmapWidth;
	}

	/**
	 * 返回地图支持的最大缩放级别。
	 * 
	 * @return 最大缩放级别。
	 */
	public int getMaxZoomLevel() {
		return engine.core.getMaxZoomLevel();
	}

	/**
	 * 返回地图支持的最小的缩放级别。
	 * 
	 * @return 最小级别。
	 */
	public int getMinZoomLevel() {
		return engine.core.getMinZoomLevel();
	}

	/**
	 * 返回地图的投影管理类，它提供了屏幕点和地图经纬度坐标之间转换的方法。
	 * 
	 * @return 投影管理类。
	 */
	public Projection getProjection() {
		return engine.projection;
	}

	/**
	 * 获取地图快照对应的Bitmap。
	 * 
	 * @return 地图快照对应的Bitmap。
	 */
	public Bitmap getSnapshotBitmap() {
		// Recycles the bitmap returned by the previous call, so a caller must stop using an
		// earlier snapshot bitmap before asking for a new one; the fresh bitmap takes the current
		// width and height.
		recycleBitmap();
		bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		drawToSnapshot();
		return bitmap;
	}

	/**
	 * 返回地图的缩放级别。
	 * 
	 * @return 地图缩放级别。
	 */
	public int getZoomLevel() {
		return engine.core.getZoomLevel();
	}

	/**
	 * 返回MapSnapshot内部的地图控制器。
	 * <p>
	 * 该类提供了对地图一些常用的操作方法，如设置缩放级别，放大，缩小，旋转等。
	 * 
	 * @return MapSnapshot的MapController对象。
	 */
	public MapController getController() {
		return controller;
	}

	/**
	 * 获取图层管理对象。
	 * 
	 * @return 当前地图图层管理对象。
	 */
	public LayerCtrlManager getLayerMgr() {
		// Created once, on the first request, and bound to this snapshot's engine.
		if (layerMgr == null) {
			layerMgr = new LayerCtrlManager();
			layerMgr.setEngine(engine);
		}
		return layerMgr;
	}

	/**
	 * 设置地图快照画面的旋转角度。
	 * 
	 * @param angle
	 *            画面的旋转角度。取值范围为[0 360]。
	 */
	public void setMapRotateAngle(int angle) {
		// Normalized first so that the core only ever receives an angle in [0, 360]; the refresh
		// that follows redraws the bitmap through refresh().
		int rotateAngle = normalizeAngle(angle);
		if (engine != null) {
			engine.core.rotateAngle = rotateAngle;
			engine.core.refreshMap(false, false, false);
		}
	}

	/**
	 * 当地图快照显示为卫星图时，该方法返回true。
	 * 
	 * @return 当前地图为卫星图时返回true，否则返回false。
	 */
	public boolean isSatellite() {
		return hasLayer("SatelliteMap");
	}

	/**
	 * 当地图快照显示开启实时路况时，该方法返回true。
	 * 
	 * @return 当地图快照为开启实时路况时返回true，否则返回false。
	 */
	public boolean isTraffic() {
		// Traffic counts as on if either the tile traffic layer or the vector traffic layer is
		// present.
		boolean isGridTraffic = hasLayer("TrafficMap");
		boolean isVTTraffic = hasLayer("VTMap");
		return isGridTraffic || isVTTraffic;
	}

	/**
	 * 当地图以矢量图显示时，该方法返回true。
	 * 
	 * @return 当前地图为矢量图时返回true，否则返回false。
	 */
	public boolean isVectorMap() {
		return hasLayer("VMap");
	}
	
	/**
	 * 设置地图快照的像素宽高，单位像素。宽或高不大于0时使用屏幕尺寸。
	 * 
	 * @param width
	 *            快照的像素宽
	 * @param height
	 *            快照的像素高
	 */
	public void setBitmapWidthAndHeight(int width, int height) {
		// Does nothing when the size is unchanged and a bitmap exists. If either value is 0 or
		// negative, the screen size is used instead.
		if (width != bitmapWidth || height != bitmapHeight || bitmap == null) {
			// A non-positive request never equals the stored screen size, so each such call
			// recreates the bitmap again.
			if (width <= 0 || height <= 0) {
				readScreenSize();
			} else {
				bitmapWidth = width;
				bitmapHeight = height;
			}
			recreateBitmap();
			// The map center goes to the middle of the bitmap using integer division; a 480 by 800
			// snapshot gets hot point (240, 400).
			Point screenPoint = new Point(bitmapWidth / 2, bitmapHeight / 2);
			engine.screenParams.setHotPoint(screenPoint);
			// The core gets the new size and is then refreshed, so the new bitmap is drawn
			// straight away through refresh().
			engine.core.setMapSize(bitmapWidth, bitmapHeight);
			engine.core.refreshMap(false, false, false);
		}
	}

	/**
	 * 开启或关闭卫星图显示。
	 * 
	 * @param flag
	 *            当设置为true时，使用卫星图显示地图；设置为false时，使用传统地图显示地图。
	 */
	public void setSatellite(boolean flag) {
		// Works from the actual layer list, not from satelliteOn; when the state already matches,
		// nothing changes and no refresh happens.
		boolean isSatellite = hasLayer("SatelliteMap");
		if (flag != isSatellite) {
			if (flag) {
				if (!isSatellite) {
					// Enabling removes whichever base layer vectorMapOn says is present, VMap or
					// GridMap, before the satellite layer is added.
					if (!engine.core.vectorMapOn)
						engine.layerManager
								.removeLayer("GridMap");
					else
						engine.layerManager.removeLayer("VMap");
					// A configured satellite layer is used only when layerConfig, its tileLayers
					// and their satellite entry are all non-null; if any of them is null, the
					// default layer is added instead.
					if (engine.layerConfig == null || engine.layerConfig.tileLayers == null
							|| engine.layerConfig.tileLayers.satellite == null)
						engine.layerManager.addSatelliteLayer(context);
					else
						engine.layerManager.addConfiguredSatelliteLayer(context);
				}
			} else if (isSatellite) {
				// Disabling restores the base layer that vectorMapOn selects, again preferring a
				// configured layer.
				engine.layerManager.removeLayer("SatelliteMap");
				if (engine.core.vectorMapOn) {
					if (engine.layerConfig == null || engine.layerConfig.vectorLayers == null
							|| engine.layerConfig.vectorLayers.vectorMap == null)
						engine.layerManager.addVectorMapLayer(context);
					else
						engine.layerManager.addConfiguredVectorMapLayer(context);
				} else {
					if (engine.layerConfig == null || engine.layerConfig.tileLayers == null
							|| engine.layerConfig.tileLayers.gridMap == null)
						engine.layerManager.addGridMapLayer(context);
					else
						engine.layerManager.addConfiguredGridMapLayer(context);
				}
			}
			engine.core.satelliteOn = flag;
			engine.core.refreshMap(false, false, false);
			// Traffic is re-applied after the base layer changes because setTraffic picks
			// TrafficMap or VTMap by whether GridMap is present.
			if (engine.core.trafficOn)
				setTraffic(true);
		}
	}

	/**
	 * 设置地图中心点对应的屏幕像素位置。
	 * 
	 * @param point
	 *            屏幕像素位置
	 */
	public void setScreenHotPoint(Point point) {
		// The refresh redraws the map with the center at its new screen position.
		engine.screenParams.setHotPoint(point);
		engine.core.refreshMap(false, false, false);
	}

	/**
	 * 设置地图服务器地址。
	 * 
	 * @param setting
	 *            地图配置项。目前用于配置需替换的地图服务器Url。
	 */
	public void setServerUrl(ServerUrlSetting setting) {
		if (null == setting)
			return;
		// Each URL is applied only when it is non-null and non-empty, so blank fields leave the
		// current value untouched; the values go to ServerUrlManager.getInstance(), not to this
		// snapshot's engine.
		if (null != setting.strSateliteUrl && !setting.strSateliteUrl.equals("")) {
			ServerUrlManager.getInstance().setSatelliteUrl(
					setting.strSateliteUrl);
		}

		if (null != setting.strSateliteTmcUrl
				&& !setting.strSateliteTmcUrl.equals("")) {
			ServerUrlManager.getInstance().setSatelliteTmcUrl(
					setting.strSateliteTmcUrl);
		}

		if (null != setting.strPoiSearchUrl
				&& !setting.strPoiSearchUrl.equals("")) {
			ServerUrlManager.getInstance().setPoiSearchUrl(
					setting.strPoiSearchUrl);
		}

		if (null != setting.strTileUrl && !setting.strTileUrl.equals("")) {
			ServerUrlManager.getInstance().setTileUrl(
					setting.strTileUrl);
		}

		if (null != setting.strTmcTileUrl && !setting.strTmcTileUrl.equals("")) {
			ServerUrlManager.getInstance().setTmcTileUrl(
					setting.strTmcTileUrl);
		}

		if (null != setting.strVectorMapUrl
				&& !setting.strVectorMapUrl.equals("")) {
			ServerUrlManager.getInstance().setVectorMapUrl(
					setting.strVectorMapUrl);
		}
	}

	/**
	 * 开启或关闭实时路况。
	 * 
	 * @param flag
	 *            设置为true时，开启实时路况；设置为false时，关闭实时路况。
	 */
	public void setTraffic(boolean flag) {
		if(flag){
			//gridMap和VTgridMap实时路况添加图层不同
			boolean isGridMap = hasLayer("GridMap");
			boolean isTrafficMap = hasLayer("TrafficMap");
			boolean isVTTrafficMap = hasLayer("VTMap");
			// The flag is set before the layer checks, so it is true even when the layer already
			// exists and the method returns early without refreshing.
			engine.core.trafficOn = true;
			// With GridMap present, the tile traffic layer is used and any VTMap is removed;
			// otherwise VTMap is used and any TrafficMap is removed, so after enabling at most one
			// traffic layer remains.
			if(isGridMap){
				if(isVTTrafficMap){
					engine.layerManager.removeLayer("VTMap");
				}
				if(isTrafficMap){
					return;
				}else {
					if (engine.layerConfig == null || engine.layerConfig.tileLayers == null
							|| engine.layerConfig.tileLayers.traffic == null)
						engine.layerManager.addTrafficLayer(context);
					else
						engine.layerManager
								.addConfiguredTrafficLayer(context);
				}
			}else {//vt
				if(isTrafficMap){
					engine.layerManager.removeLayer("TrafficMap");
				}
				if(isVTTrafficMap){
					return;
				}else {//vt实时路况
					if (engine.layerConfig == null || engine.layerConfig.vectorLayers == null
							|| engine.layerConfig.vectorLayers.vtTraffic == null)
						engine.layerManager.addVtTrafficLayer(context);
					else
						engine.layerManager
								.addConfiguredVtTrafficLayer(context);
				}
			}
			engine.core.refreshMap(false, false, false);
		}else {
			// Both traffic layers are removed, whichever base layer is active.
			engine.layerManager.removeLayer("TrafficMap");
			engine.layerManager.removeLayer("VTMap");
			engine.core.trafficOn = false;
			engine.core.refreshMap(false, false, false);
		}
	}

	/**
	 * 开启或关闭矢量地图显示。
	 * 
	 * @param flag
	 *            当设置为true时，使用矢量图显示地图；设置为false时，使用传统地图显示地图。
	 */
	public void setVectorMap(boolean flag) {
		// Compares against the actual VMap layer; when nothing changes, no refresh happens.
		boolean isVector = hasLayer("VMap");
		if (flag != isVector) {
			if (flag) {
				if (!isVector) {
					// Enabling removes the satellite layer if satelliteOn is set and removes
					// GridMap if vector mode was off, then adds the vector layer, configured or
					// default.
					if (engine.core.satelliteOn)
						engine.layerManager
								.removeLayer("SatelliteMap");
					if (!engine.core.vectorMapOn)
						engine.layerManager.removeLayer("GridMap");
					if (engine.layerConfig == null || engine.layerConfig.vectorLayers == null
							|| engine.layerConfig.vectorLayers.vectorMap == null) {
						engine.layerManager.addVectorMapLayer(context);
					} else {
						engine.layerManager
								.addConfiguredVectorMapLayer(context);
					}
				}
			} else if (isVector) {
				// Disabling brings back the satellite layer when satelliteOn is set and GridMap
				// otherwise.
				engine.layerManager.removeLayer("VMap");
				if (engine.core.satelliteOn) {
					if (engine.layerConfig == null || engine.layerConfig.tileLayers == null
							|| engine.layerConfig.tileLayers.satellite == null)
						engine.layerManager.addSatelliteLayer(context);
					else
						engine.layerManager
								.addConfiguredSatelliteLayer(context);
				} else {
					if (engine.layerConfig == null || engine.layerConfig.tileLayers == null
							|| engine.layerConfig.tileLayers.gridMap == null)
						engine.layerManager.addGridMapLayer(context);
					else
						engine.layerManager.addConfiguredGridMapLayer(context);
				}
			}
			engine.core.vectorMapOn = flag;
			engine.core.refreshMap(false, false, false);
			// Traffic is re-applied so that it switches between TrafficMap and VTMap to suit the
			// new base layer.
			if (engine.core.trafficOn)
				setTraffic(true);
		}
	}

	/**
	 * 设置地图的投影参数。
	 * 
	 * @param mapProjectionSetting
	 *            地图投影参数
	 */
	public void setMapProjectSetting(MapProjectionSetting mapProjectionSetting) {
		// Only passes the setting on to the engine; no refresh is triggered here.
		engine.screenParams.setProjectionSetting(mapProjectionSetting);
	}

	@Override
	public void refresh() {
		// Called by the engine core after each refresh; the bitmap is redrawn before the listener
		// runs, so the listener sees the new frame.
		drawToSnapshot();
		if (refreshListener != null) {
			refreshListener.refresh();
		}
	}

	/**
	 * 获取当前地图覆盖物的列表。
	 * 
	 * @return 当前地图覆盖物的列表。
	 */
	public final List<Overlay> getOverlays() {
		return engine.layerManager.getOverlays();
	}

	/**
	 * 设置刷新截屏接口.
	 * 
	 * @param listener
	 *            刷新截屏接口.
	 */
	public void setRefreshSnapshotListener(RefreshSnapshotListener listener) {
		// Replaces any earlier listener; passing null stops notifications.
		refreshListener = listener;
	}
}
