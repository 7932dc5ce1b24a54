package com.sydedex.mapapi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.vmap.LabelMap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tile cache, and a map snapshot drawing the vector map's labels through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapTilesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private static LayerPropertys layer(String name) {
		LayerPropertys props = new LayerPropertys();
		props.strLayerName = name;
		return props;
	}

	@Test
	public void tileCacheStoresThenLoadsTiles() throws Exception {
		TileCache cache = new TileCache(context, true, layer("GridMap"));
		ResourceManager store = new ResourceManager();
		cache.setCache(store);
		assertTrue(cache.saveTileData(png(256, 256), 300, 5, 12));
		assertTrue(cache.saveTileData(png(64, 32), 301, 5, 12));
		// both records sit in one .dat file, each found through its own slot of the .idx file
		int first = cache.loadTileData(new MapTile.TileIndex(300, 5, 12));
		int second = cache.loadTileData(new MapTile.TileIndex(301, 5, 12));
		assertEquals(first, store.findResource("300-5-12"));
		assertEquals(256, store.getBitmap(first).getWidth());
		assertEquals(64, store.getBitmap(second).getWidth());
		assertEquals(-1, cache.loadTileData(new MapTile.TileIndex(302, 5, 12)));
	}

	/** The tile of 116.4°E 39.9°N at zoom 14. */
	private static final int CX = (int) (Projection.lonToX(116.4, Projection.worldSize(14)) / 256),
			CY = (int) (Projection.latToY(39.9, Projection.worldSize(14)) / 256);

	/**
	 * Centres the snapshot there at zoom 14, turns it to the vector map, and puts the label tiles
	 * around the centre (at zoom 14 and above, map requests are grouped) in its cache as its label
	 * layer asks for them.
	 */
	private static TileLabelLayer vectorMapWithLabels(MapSnapshot snapshot) throws Exception {
		snapshot.getController().setZoom(14);
		snapshot.getController().setCenter(new GeoPoint(39900000, 116400000));
		snapshot.setVectorMap(true);
		Field field = MapSnapshot.class.getDeclaredField("engine");
		field.setAccessible(true);
		TileLabelLayer vmap = (TileLabelLayer) ((MapEngine) field.get(snapshot)).layerManager.layers.get(0);
		String labels = "100,100,20,ff000000,,天安门\n100,100,20,ff000000,,王府井\n200,40,20,ff000000,,东单\n";
		for (int x = CX - 1; x <= CX + 1; x++) {
			for (int y = CY - 1; y <= CY + 1; y++) {
				TileRequest req = new TileRequest();
				req.x = req.tileX = x;
				req.y = req.tileY = y;
				req.zoom = 14;
				vmap.tileManager.saveLayerTile(labels.getBytes(StandardCharsets.UTF_8), req, false);
			}
		}
		return vmap;
	}

	@Test
	public void snapshotLaysOutTheCachedLabelsOfTheVectorMap() throws Exception {
		MapSnapshot snapshot = new MapSnapshot(context);
		snapshot.setBitmapWidthAndHeight(512, 512);
		final int[] refreshed = { 0 };
		snapshot.setRefreshSnapshotListener(() -> refreshed[0]++);

		TileLabelLayer vmap = vectorMapWithLabels(snapshot);
		assertTrue(snapshot.isVectorMap());

		Bitmap bitmap = snapshot.getSnapshotBitmap();
		assertEquals(512, bitmap.getWidth());
		// the engine's parse worker loads the tile from the cache, and the snapshot is drawn again
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(refreshed[0] > 0);
		// every tile on screen has its labels
		assertTrue(vmap.visibleTiles.size() > 1);
		for (int i = 0; i < vmap.visibleTiles.size(); i++) {
			TileGrid.TileIndex ti = vmap.visibleTiles.get(i);
			assertTrue(vmap.dataManager.getLabelMap(vmap.dataManager.findResource(ti.x + "-" + ti.y + "-14")) != null);
		}
		LabelMap tile = vmap.dataManager.getLabelMap(vmap.dataManager.findResource(CX + "-" + CY + "-14"));
		// of two labels on one spot the second is hidden; the one apart stays
		assertTrue(tile.PointLabel[0].boCollideEnable);
		assertFalse(tile.PointLabel[1].boCollideEnable);
		assertTrue(tile.PointLabel[2].boCollideEnable);
		snapshot.closeMapSnapshot();
	}

	@Test
	public void snapshotOfScreenSizeRedrawsBeforeItsFirstBitmap() throws Exception {
		MapSnapshot snapshot = new MapSnapshot(context);
		snapshot.setBitmapWidthAndHeight(-1, -1);
		final int[] refreshed = { 0 };
		snapshot.setRefreshSnapshotListener(() -> refreshed[0]++);
		vectorMapWithLabels(snapshot);
		// the engine's refresh draws before the first bitmap is asked for
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(refreshed[0] > 0);
		assertEquals(1280, snapshot.getSnapshotBitmap().getWidth());
		snapshot.closeMapSnapshot();
	}
}
