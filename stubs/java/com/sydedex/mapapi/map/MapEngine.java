/*
 * Stand-in for the map SDK's com.sydedex.mapapi.map.MapEngine (outside code that can't be had):
 * the map engine behind a MapSnapshot. The SDK's renderer is not rebuilt. This engine keeps the
 * map's centre, zoom, size and overlays in an off-screen MapView (and projects with its Web
 * Mercator Projection), keeps the layers by name, and runs the one layer it can feed, the vector
 * map's label layer (TileLabelLayer, "VMap"): it hands it the tiles on screen, runs its parse
 * queue on the main thread, and draws it. The grid, satellite and traffic layers are names only
 * and draw nothing; no tile server is here, so there is no download worker.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;

import com.sydedex.mapapi.core.CoreState;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.ItemList;
import com.sydedex.mapapi.core.ServerUrlManager;
import com.sydedex.mapapi.map.vmap.VectorMapEngine;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

class MapEngine {

	interface RefreshListener {
		void refresh();
	}

	/** Passes gestures on to listeners such as the label layer. */
	interface GestureDispatcher {
		void addListener(GestureDetector.OnGestureListener listener);

		void removeListener(GestureDetector.OnGestureListener listener);
	}

	/** The map's state; the engine hands it out both as core and as mapState. */
	class State {
		int rotateAngle = 0;
		boolean vectorMapOn = false;
		boolean satelliteOn = false;
		boolean trafficOn = false;
		private final List<RefreshListener> listeners = new ArrayList<RefreshListener>();
		private int lastZoom = -1;

		void addRefreshListener(RefreshListener listener) {
			listeners.add(listener);
		}

		GeoPoint getMapCenter() {
			return new GeoPoint((int) Math.round(view.centerLat * 1e6), (int) Math.round(view.centerLon * 1e6));
		}

		int getMaxZoomLevel() {
			return MapView.MAX_ZOOM_LEVEL;
		}

		int getMinZoomLevel() {
			return MapView.MIN_ZOOM_LEVEL;
		}

		int getZoomLevel() {
			return view.zoomLevel;
		}

		int getZoom() {
			return view.zoomLevel;
		}

		int getWidth() {
			return view.getWidth();
		}

		int getHeight() {
			return view.getHeight();
		}

		void setMapSize(int width, int height) {
			view.layout(0, 0, width, height);
		}

		MapView getMapView() {
			return view;
		}

		/** No gestures reach an off-screen map. */
		GestureDispatcher getGestureDispatcher() {
			return null;
		}

		/**
		 * Hands the tiles now on screen to every layer; after a zoom change, layers first keep the
		 * old ones to show meanwhile.
		 */
		void refreshMap(boolean a, boolean b, boolean c) {
			int zoom = getZoom();
			tileGrid.screenCenter = screenParams.hotPoint != null ? screenParams.hotPoint
					: new Point(getWidth() / 2, getHeight() / 2);
			tileGrid.centerPoint = getMapCenter();
			ArrayList<TileGrid.TileIndex> tiles = tileGrid.computeTiles(tileGrid.centerPoint, zoom, getWidth(),
					getHeight());
			for (LayerInfo info : new ArrayList<LayerInfo>(layerManager.layers)) {
				if (info instanceof BaseLayer) {
					if (zoom != lastZoom) {
						((BaseLayer) info).buildBitmapTiles();
					}
					((BaseLayer) info).updateTiles(tiles, false);
				}
			}
			lastZoom = zoom;
		}

		/** New tile data has come: the map is to be drawn again. */
		void refresh() {
			for (RefreshListener listener : new ArrayList<RefreshListener>(listeners)) {
				listener.refresh();
			}
		}
	}

	class ScreenParams {
		/** Metres a pixel spans at the equator, per zoom level. */
		double[] metersPerPixel = new double[MapView.MAX_ZOOM_LEVEL + 1];
		Point hotPoint;
		MapProjectionSetting projectionSetting;

		ScreenParams() {
			for (int z = 0; z < metersPerPixel.length; z++) {
				metersPerPixel[z] = 2 * Math.PI * 6378137 / Projection.worldSize(z);
			}
		}

		void setHotPoint(Point point) {
			hotPoint = point;
		}

		/** Kept only: this engine projects with Web Mercator (EPSG:900913) alone. */
		void setProjectionSetting(MapProjectionSetting setting) {
			projectionSetting = setting;
		}
	}

	/** Runs the layers' queues on the main thread, one request at a time. */
	class Worker implements Runnable {
		private final Handler handler = new Handler(Looper.getMainLooper());

		void wakeUp() {
			handler.removeCallbacks(this);
			handler.post(this);
		}

		void stop() {
			handler.removeCallbacks(this);
		}

		public void run() {
			for (LayerInfo info : new ArrayList<LayerInfo>(layerManager.layers)) {
				if (info instanceof BaseLayer) {
					((BaseLayer) info).processParseQueue();
				}
			}
		}
	}

	class Workers {
		final Worker parseWorker = new Worker();
		final Worker downloadWorker = null;

		void stop() {
			parseWorker.stop();
		}
	}

	class Network {
		final Workers workers = new Workers();

		Context getContext() {
			return context;
		}

		Proxy getProxy() {
			return null;
		}

		String getApiKey() {
			return apiKey;
		}

		String getUserAgent() {
			return "SydeDexMap";
		}
	}

	class Animator {
		/** The map is never animated. */
		boolean isRunning() {
			return false;
		}
	}

	/** Layers set up from a layer configuration file; this engine has none. */
	static class LayerConfig {
		static class TileLayers {
			Object satellite;
			Object gridMap;
			Object traffic;
		}

		static class VectorLayers {
			Object vectorMap;
			Object vtTraffic;
		}

		TileLayers tileLayers;
		VectorLayers vectorLayers;
	}

	class LayerManager {
		final List<LayerInfo> layers = new ArrayList<LayerInfo>();

		void draw(Canvas canvas, Matrix matrix) {
			canvas.save();
			canvas.concat(matrix);
			for (LayerInfo info : layers) {
				if (info instanceof BaseLayer) {
					((BaseLayer) info).drawLayer(canvas);
				}
			}
			for (Overlay overlay : view.getOverlays()) {
				overlay.draw(canvas, view, false, System.currentTimeMillis());
			}
			canvas.restore();
		}

		/** True when a base map is shown and the point lies in the Web Mercator world. */
		boolean canCover(GeoPoint point) {
			boolean baseMap = false;
			for (LayerInfo info : layers) {
				String name = info.strLayerName;
				baseMap |= name.equals("GridMap") || name.equals("VMap") || name.equals("SatelliteMap");
			}
			return baseMap && Math.abs(point.getLatitudeE6() / 1e6) <= Projection.MAX_LATITUDE;
		}

		void removeLayer(String name) {
			for (LayerInfo info : new ArrayList<LayerInfo>(layers)) {
				if (info.strLayerName.equals(name)) {
					layers.remove(info);
					if (info instanceof BaseLayer) {
						((BaseLayer) info).destroy();
					}
				}
			}
		}

		List<Overlay> getOverlays() {
			return view.getOverlays();
		}

		private void addNamed(String name) {
			LayerInfo info = new LayerInfo();
			info.strLayerName = name;
			layers.add(info);
		}

		void addGridMapLayer(Context context) {
			addNamed("GridMap");
		}

		void addSatelliteLayer(Context context) {
			addNamed("SatelliteMap");
		}

		void addTrafficLayer(Context context) {
			addNamed("TrafficMap");
		}

		void addVtTrafficLayer(Context context) {
			addNamed("VTMap");
		}

		void addVectorMapLayer(Context context) {
			TileLabelLayer layer = new TileLabelLayer();
			layer.strLayerName = "VMap";
			layer.mapContext = MapEngine.this;
			layer.engine = new VectorMapEngine(context);
			layer.dataManager = new ResourceManager();
			layer.iconManager = CoreState.sharedResource;
			LayerPropertys cache = new LayerPropertys();
			cache.strLayerName = layer.strLayerName;
			layer.tileManager = new TileCache(context, false, cache);
			layer.tileManager.setCache(layer.dataManager, layer);
			layer.visibleTiles = new ItemList<TileGrid.TileIndex>();
			layer.boSaveCach = true;
			layer.boBaseMapOrCoverMap = true;
			layer.iMinZoomLevel = MapView.MIN_ZOOM_LEVEL;
			layer.iMaxZoomLevel = 18;
			layer.iLayerIndex = layers.size();
			layer.serverUrl = ServerUrlManager.getInstance().getVectorMapUrl();
			layers.add(layer);
			layer.registerLayer();
		}

		void addConfiguredGridMapLayer(Context context) {
			addGridMapLayer(context);
		}

		void addConfiguredSatelliteLayer(Context context) {
			addSatelliteLayer(context);
		}

		void addConfiguredTrafficLayer(Context context) {
			addTrafficLayer(context);
		}

		void addConfiguredVtTrafficLayer(Context context) {
			addVtTrafficLayer(context);
		}

		void addConfiguredVectorMapLayer(Context context) {
			addVectorMapLayer(context);
		}
	}

	private final Context context;
	private final String apiKey;
	final MapView view;
	final State core = new State();
	final State mapState = core;
	final LayerManager layerManager = new LayerManager();
	final ScreenParams screenParams = new ScreenParams();
	final Network network = new Network();
	final Workers loader = network.workers;
	final TileGrid tileGrid = new TileGrid();
	final Animator animator = new Animator();
	final Projection projection;
	LayerConfig layerConfig = null;

	/** Starts with the grid map as its base map. The owner, channel and mode flags are not used. */
	MapEngine(Context context, Object owner, String key, String channel, boolean flag1, int mode, boolean flag2) {
		this.context = context;
		this.apiKey = key;
		// Changes made through the map's controller reach the layers as a refresh.
		view = new MapView(context) {
			@Override
			public void postInvalidate() {
				core.refreshMap(false, false, false);
			}
		};
		projection = view.getProjection();
		if (CoreState.sharedResource == null) {
			CoreState.sharedResource = new ResourceManager();
		}
		layerManager.addGridMapLayer(context);
	}

	void destroy() {
		for (LayerInfo info : new ArrayList<LayerInfo>(layerManager.layers)) {
			layerManager.removeLayer(info.strLayerName);
		}
	}
}
