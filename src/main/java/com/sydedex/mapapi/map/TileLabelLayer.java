/*
 * Draws a map layer of raster tiles and places the text labels parsed for them: point labels with
 * optional icons, and line labels laid out one character per vertex. updateTiles rebuilds
 * visibleTiles and turns missing bitmaps or label data into requests on a download queue or, when
 * caching is on, a parse queue; processDownloadQueue and processParseQueue take those one at a
 * time. Parsed tiles land in pendingTiles with their resource id, and drawing copies each id into
 * visibleTiles. drawLayer draws the tiles and, while no animation runs, flips collideFlag, lays
 * out labels per tile together with its eight neighbours' border labels, and draws the labels left
 * visible.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.ItemList;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.map.TileGrid.TileIndex;
import com.sydedex.mapapi.map.vmap.CollideItem;
import com.sydedex.mapapi.map.vmap.LabelMap;
import com.sydedex.mapapi.map.vmap.LabelVertex;
import com.sydedex.mapapi.map.vmap.LineLabel;
import com.sydedex.mapapi.map.vmap.PointLabel;
import com.sydedex.mapapi.map.vmap.VectorMapEngine;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;

class TileLabelLayer extends BaseLayer implements GestureDetector.OnGestureListener {
	VectorMapEngine engine = null;
	ResourceManager dataManager = null; // 瓦片数据
	ResourceManager iconManager = null;// 图标数据
	TileCache tileManager = null;// 瓦片缓存
	/**
	 * Tiles of the current view; each holds a resource id, negative until its data is parsed, and
	 * the position it is drawn at.
	 */
	ItemList<TileIndex> visibleTiles = null;//可视瓦片集合
	/**
	 * Tiles whose data has been parsed but not yet picked up; findPendingTileIndex removes each
	 * entry when a draw copies its resource id into visibleTiles.
	 */
	ItemList<TileIndex> pendingTiles = new ItemList<TileIndex>();//待处理瓦片集合
	/**
	 * Icon size shared by every point label with an icon; loadLabelData sets it from the first
	 * icon bitmap it reads and reuses it for all later icons.
	 */
	int iconWidth = 0;
	int iconHeight = 0;
	private Paint tilePaint = null;
	/**
	 * Scratch rectangles reused by drawBaseTiles for the parent-tile quarter and its 256-pixel
	 * target.
	 */
	private Rect srcRect = new Rect();

	private RectF dstRect = new RectF();

	/**
	 * Copies of the visible tile bitmaps taken by buildBitmapTiles; drawBaseTiles uses them as
	 * parent tiles one zoom level up to fill in tiles that have no bitmap of their own yet.
	 */
	private ArrayList<LayerTile> bitmapTiles = null;

	Paint pointPaint = null;
	Paint linePaint = null;
	
	/**
	 * The add and poll methods touch both queues only inside synchronized(this); once
	 * releaseQueues sets them to null, those methods return without doing anything.
	 */
	private LinkedList<TileRequest> downloadQueue = new LinkedList<TileRequest>();//下载队列
	private LinkedList<TileRequest> parseQueue = new LinkedList<TileRequest>();//解析队列

	/**
	 * Generation marker for label layout: drawLayer flips it before every layout, so an item whose
	 * boFlag equals it has already been handled in this frame, and one whose boFlag differs still
	 * carries last frame's state.
	 */
	boolean collideFlag = false;//碰撞标记
	
	/*
	 *获取基瓦片级别 
	 */
	private int getBaseZoom(int zoom) {
		// Groups zoom levels into bands whose first level is the base; requests above zoom 13 are
		// merged per base tile. For example zoom 16 gives 14 and zoom 9 gives 8, while anything
		// outside 5 to 18 gives -1.
		switch (zoom) {
		case 5:
		case 6:
		case 7:
			return 5;
		case 8:
		case 9:
		case 10:
			return 8;
		case 11:
		case 12:
		case 13:
			return 11;
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
			return 14;
		default:
			return -1;
		}
	}
	
	/*
	 * 资源管理解析瓦片数据
	 */
	private int parseTileData(byte[] rawData, int x, int y, int zoom) {
		// Returns the data manager's resource id, negative when parsing fails; applyTileData keeps
		// such tiles in their request.
		return dataManager.parseTile(rawData, x, y, zoom, engine);
	}
	
	/*
	 *查找指定瓦片 
	 */
	private TileIndex findTile(int x, int y, int zoom) {
		// Linear scan of the current view; layoutLabels uses it to find the eight neighbours of a
		// tile, and null means that neighbour is not in view.
		if (visibleTiles == null) {
			return null;
		}
		TileIndex ti = null;
		int count = visibleTiles.size();
		if (count <= 0) {
			return null;
		}
		for (int i = 0; i < count; i++) {
			ti = visibleTiles.get(i);
			if (ti != null && ti.x == x && ti.y == y && ti.zoom == zoom) {
				return ti;
			}
		}
		return null;
	}
	
	/*
	 * 获取指定区域重叠标签列表
	 */
	private ArrayList<Integer> getOverlapList(LabelMap labelData, int orientation) {
		// Maps a compass code (2 west, then clockwise to 9 south-west) to the PointLabel indices
		// that classifyLabelOverlap filed for that side or corner; null when the tile has none.
		if (labelData == null || labelData.overLapItems == null)
			return null;
		ArrayList<Integer> overlapList = null;
		LabelMap.OverLapLabelItems overlaps = labelData.overLapItems;
		switch (orientation) {
		case 2:// WEST
			overlapList = overlaps.list2;
			break;
		case 3:// NORTH_WEST
			overlapList = overlaps.list3;
			break;
		case 4:// NORTH
			overlapList = overlaps.list4;
			break;
		case 5:// NORTH_EAST
			overlapList = overlaps.list5;
			break;
		case 6:// EAST
			overlapList = overlaps.list6;
			break;
		case 7:// SOUTH_EAST
			overlapList = overlaps.list7;
			break;
		case 8:// SOUTH
			overlapList = overlaps.list8;
			break;
		case 9:// SOUTH_WEST
			overlapList = overlaps.list9;
		default:
			break;
		}
		return overlapList;
	}

	//构造请求瓦片列表
	private ArrayList<TileRequest> buildTileRequests(ArrayList<TileIndex> tiles, int zoom,
			boolean flush) {
		// Returns null when the layer is inactive or the zoom is outside the layer's range, and in
		// that case no tile is added to visibleTiles.
		if (tiles == null||!boIsActive||
				zoom
				> this.iMaxZoomLevel||zoom<this.iMinZoomLevel) {
			return null;
		}
		int count = tiles.size();
		if (count <= 0) {
			return null;
		}
		ArrayList<TileRequest> tileRequests = new ArrayList<TileRequest>();
		TileIndex ti = null;
		int id = -1;
		for (int i = 0; i < count; i++) {
			ti = tiles.get(i);
			if (ti == null) {
				continue;
			}
			// The key x-y-zoom, for example 3-5-10, is the name the data manager holds the tile's
			// resources under; a negative id means it has none.
			StringBuilder sb = new StringBuilder();
			sb.append(ti.x).append("-").append(ti.y).append("-").append(
					ti.zoom);
			String key = sb.toString();
			//查询瓦片资源缓存
			id = dataManager.findResource(key);
			// A fresh copy goes into visibleTiles with its own position object; its resource id
			// may still be negative here and is filled in later from pendingTiles.
			TileIndex tempTi = new TileIndex(ti.x, ti.y, ti.zoom);
			tempTi.resId = id;
			tempTi.position = new PointF(ti.position.x, ti.position.y);
			visibleTiles.add(tempTi);
			// With flush set only the view is rebuilt and the returned list stays empty. Otherwise
			// an unknown tile asks for both its bitmap and its labels, and a known one asks only
			// for the part the data manager lacks; the same requestTi goes into both requests.
			if (flush == false) {
				TileIndex requestTi = new TileIndex(ti.x, ti.y, ti.zoom);
				if (tempTi.resId < 0) {
					addTileToGroup(tileRequests, requestTi);
					addTileRequest(tileRequests, requestTi);
				} else {
					LabelMap res = dataManager.getLabelMap(tempTi.resId);
					if (res == null) {
						addTileRequest(tileRequests, requestTi);
					}
					Bitmap bmpres = dataManager.getBitmap(tempTi.resId);
					if (bmpres == null) {
						addTileToGroup(tileRequests, requestTi);
					}
				}
			}
		}
		return tileRequests;
	}

	/*
	 * 线标签旋转角及是否倒序
	 */
	static class AngleResult {
		/**
		 * Rotation is in degrees and ends up within -45 to 45; reverse makes drawLineLabels draw
		 * the characters in mirrored order.
		 */
		double rotation = 0;
		boolean reverse = true;
	}

	/*
	 * 计算标签旋转角
	 */
	private void computeLabelAngle(double angle, AngleResult result) {
		// 求取360°范围内的正角度
		double angleTemp = angle * 180 / Math.PI;
		// The line angle is turned from radians into degrees in 0 to 360, the map rotation is
		// added, and the result is brought back into that range.
		if (angleTemp < 0)
			angleTemp += 360;
		else if (angleTemp >= 360)
			angleTemp = angleTemp % 360;
		// 加上地图旋转角度
		angleTemp += this.mapContext.mapState.rotateAngle;
		// 求0-360°范围内的角度
		if (angleTemp < 0)
			angleTemp += 360;
		else if (angleTemp >= 360)
			angleTemp = angleTemp % 360;
		// 求是否倒序
		if (angleTemp > 45 && angleTemp < 225) {
			result.reverse = true;
		} else {
			result.reverse = false;
		}
		// 求旋转角
		double rotationTemp;
		// Rotation is 90 minus the angle within the first half-turn and 270 minus it in the
		// second, then folded into -45 to 45 by a quarter turn. Example: 30° gives 60, folded to
		// -30, with reverse false; 120° gives -30 directly, with reverse true.
		if (angleTemp <= 180) {
			rotationTemp = 90 - angleTemp;
		} else {
			rotationTemp = 270 - angleTemp;
		}
		if (Math.abs(rotationTemp) <= 45) {
			result.rotation = rotationTemp;
		} else {
			if (rotationTemp > 0)
				result.rotation = rotationTemp - 90;
			else if (rotationTemp < 0)
				result.rotation = rotationTemp + 90;
			else
				result.rotation = 0;
		}
	}
	
	/*
	 *	将标签位置为投影坐标旋转至指定屏幕矩形内的屏幕坐标
	 */
	private void placeItem(CollideItem item, int mapX, int mapY) {
		// Sets the item's screen position from a layer pixel position. An item not yet handled in
		// this frame (boFlag differs from collideFlag) is made visible again, so last frame's
		// hiding does not carry over; items already handled this frame keep their state.
		if (item == null) {
			return;
		}
		if (item.boFlag != collideFlag) {
			item.boCollideEnable = true;
		}
		item.x_drawTo = mapX;
		item.y_drawTo = mapY;
		// With the map rotated, the point is turned by MapView.rotatePoint about the screen centre
		// by the map angle in radians with its sign flipped, then truncated to int.
		if (this.mapContext.mapState.rotateAngle != 0) {
			PointF pt = new PointF();
			Point mapCenter = this.mapContext.tileGrid.screenCenter;
			MapView.rotatePoint(item.x_drawTo,
					item.y_drawTo, pt, mapCenter, -Math.PI
							* this.mapContext.mapState.rotateAngle
							/ 180);
			item.x_drawTo = (int) (pt.x);
			item.y_drawTo = (int) (pt.y);
		}
	}
	
	/*
	 * 分区存储标签
	 */
	private void classifyLabelOverlap(LabelMap clipData,
			PointLabel label, int labelId) {
		// Files the label's index under each side and corner of the 256-pixel tile that a circle
		// of radius width_size around (x, y) crosses, so neighbouring tiles can pull it in.
		// Example: x 10, y 20 and width 30 cross west (30 > 10) and north (30 > 20); the
		// north-west corner distance squared, 100 + 400 = 500, is below 900, so the index goes
		// into list2, list4 and list3.
		if (clipData == null)
			return;
		if (label == null)
			return;
		if (label.FontStyle == null)
			return;
		int gridSize = 256;
		boolean isSide = false;// 处于瓦片边框附近
		int labelRadius = label.width_size;
		int preWidth = label.x;
		int preHeight = label.y;
		int remainYBorder = gridSize - label.y;
		int remainXBorder = gridSize - label.x;
		int remainBorderY = remainYBorder;
		int remainBorderX = remainXBorder;
		// W 西
		if (labelRadius > preWidth) {
			if (clipData.overLapItems == null)
				clipData.overLapItems = new LabelMap.OverLapLabelItems();
			if (clipData.overLapItems.list2 == null)
				clipData.overLapItems.list2 = new ArrayList<Integer>();

			clipData.overLapItems.list2.add(labelId);
			isSide = true;
		}
		// N 北
		if (labelRadius > preHeight) {
			if (clipData.overLapItems == null)
				clipData.overLapItems = new LabelMap.OverLapLabelItems();
			if (clipData.overLapItems.list4 == null)
				clipData.overLapItems.list4 = new ArrayList<Integer>();

			clipData.overLapItems.list4.add(labelId);
			isSide = true;
		}
		// E 东
		if (labelRadius > remainXBorder) {
			if (clipData.overLapItems == null)
				clipData.overLapItems = new LabelMap.OverLapLabelItems();
			if (clipData.overLapItems.list6 == null)
				clipData.overLapItems.list6 = new ArrayList<Integer>();

			clipData.overLapItems.list6.add(labelId);
			isSide = true;
		}
		// S 南
		if (labelRadius > remainYBorder) {
			if (clipData.overLapItems == null)
				clipData.overLapItems = new LabelMap.OverLapLabelItems();
			if (clipData.overLapItems.list8 == null)
				clipData.overLapItems.list8 = new ArrayList<Integer>();

			clipData.overLapItems.list8.add(labelId);
			isSide = true;
		}
		// Corners are tested only when a side was crossed; each compares the squared distance to
		// that corner with the squared radius.
		if (isSide == true) {
			// NW 西北
			if (preWidth * preWidth + preHeight * preHeight < labelRadius
					* labelRadius) {
				if (clipData.overLapItems == null)
					clipData.overLapItems = new LabelMap.OverLapLabelItems();
				if (clipData.overLapItems.list3 == null)
					clipData.overLapItems.list3 = new ArrayList<Integer>();

				clipData.overLapItems.list3.add(labelId);
			}
			// NE 东北
			if (remainBorderX * remainBorderX + preHeight * preHeight < labelRadius
					* labelRadius) {
				if (clipData.overLapItems == null)
					clipData.overLapItems = new LabelMap.OverLapLabelItems();
				if (clipData.overLapItems.list5 == null)
					clipData.overLapItems.list5 = new ArrayList<Integer>();

				clipData.overLapItems.list5.add(labelId);
			}
			// SE 东南
			if (remainBorderX * remainBorderX + remainBorderY * remainBorderY < labelRadius
					* labelRadius) {
				if (clipData.overLapItems == null)
					clipData.overLapItems = new LabelMap.OverLapLabelItems();
				if (clipData.overLapItems.list7 == null)
					clipData.overLapItems.list7 = new ArrayList<Integer>();

				clipData.overLapItems.list7.add(labelId);
			}
			// SW 西南
			if (preWidth * preWidth + remainBorderY * remainBorderY < labelRadius
					* labelRadius) {
				if (clipData.overLapItems == null)
					clipData.overLapItems = new LabelMap.OverLapLabelItems();
				if (clipData.overLapItems.list9 == null)
					clipData.overLapItems.list9 = new ArrayList<Integer>();

				clipData.overLapItems.list9.add(labelId);

			}
		}
	}

	/*
	 * 标签碰撞检测
	 */
	private void resolveCollisions(ArrayList<CollideItem> layoutList) {
		// Compares every pair once, earlier items first. After each pair both items get the
		// current collideFlag, so in later pairs they count as already handled and win against
		// unhandled ones, and once hidden they are skipped. An empty list or a single item changes
		// nothing.
		if (layoutList == null) {
			return;

		}
		int size = layoutList.size();
		if (size <= 0) {
			return;
		}
		CollideItem label1 = null;
		CollideItem label2 = null;
		for (int i = 0; i < size - 1; i++) {
			label1 = layoutList.get(i);
			if (label1 == null) {
				continue;
			}
			for (int j = i + 1; j < size; j++) {
				label2 = layoutList.get(j);
				if (label2 == null) {
					continue;
				}
				resolveOverlap(label1, label2);
				if (label1.boFlag != this.collideFlag) {
					label1.boFlag = this.collideFlag;
				}
				if (label2.boFlag != this.collideFlag) {
					label2.boFlag = this.collideFlag;
				}
			}
		}
	}

	//添加瓦片包含请求
	private void addTileRequest(ArrayList<TileRequest> tileRequests,
			TileIndex tileIndex) {
		// Builds a label request for one tile. Up to zoom 13 x and y are the tile's own; above, x
		// and y are shifted to the base tile while zoom stays the tile's zoom and tileX, tileY
		// keep the tile. Example: zoom 15 and x 1000 have base 14, so x becomes 1000 >> 1 = 500.
		if (tileRequests == null || tileIndex == null) {
			return;
		}
		TileRequest trTemp = null;
		if (tileIndex.zoom <= 13) {

			trTemp = new TileRequest();
			trTemp.refresh = false;
			trTemp.x = tileIndex.x;
			trTemp.y = tileIndex.y;
			trTemp.zoom = tileIndex.zoom;
			trTemp.tileX = tileIndex.x;
			trTemp.tileY = tileIndex.y;
			tileRequests.add(trTemp);

		} else {
			int baseZoom = -1;
			baseZoom = getBaseZoom(tileIndex.zoom);
			int subZoom = tileIndex.zoom - baseZoom;
			int baseX = tileIndex.x;
			int baseY = tileIndex.y;
			if (subZoom > 0) {
				baseX = baseX >> subZoom;
				baseY = baseY >> subZoom;
			}
			trTemp = new TileRequest();
			trTemp.refresh = false;
			trTemp.x = baseX;
			trTemp.y = baseY;
			trTemp.zoom = tileIndex.zoom;
			trTemp.tileX = tileIndex.x;
			trTemp.tileY = tileIndex.y;
			tileRequests.add(trTemp);
		}
	}

	/*
	 *  邻近瓦片标签添加
	 */
	private void collectNeighborLabels(ArrayList<CollideItem> layoutList,
			TileIndex tile, int orientation) {
		// Adds the labels a neighbouring tile filed for the side facing the current tile, provided
		// isLabelClipped confirms they reach across, placed relative to the neighbour's own
		// position.
		if (layoutList == null)
			return;
		if (tile == null)
			return;
		LabelMap clipData = dataManager.getLabelMap(tile.resId);
		if (clipData == null)
			return;
		ArrayList<Integer> overlapList = getOverlapList(clipData, orientation);
		if (overlapList == null)
			return;
		int overlapSize = overlapList.size();
		if (overlapSize <= 0)
			return;
		// The rotation handed to isLabelClipped is 2π minus the map angle in radians; it stays 0
		// on an unrotated map, which selects the unrotated tests there.
		double angle = 0.0;
		if (this.mapContext.mapState.rotateAngle != 0) {
			angle = 2 * Math.PI - Math.PI * this.mapContext.mapState.rotateAngle
					/ 180;
		}
		for (int k = 0; k < overlapSize; k++) {
			int overlapIndex = overlapList.get(k).intValue();
			if (overlapIndex < 0)
				continue;
			PointLabel label = clipData.PointLabel[overlapIndex];
			if (label == null)
				continue;
			if (!isLabelClipped(label, orientation, angle)) {
				continue;
			}
			int mapX = (int) (tile.position.x + label.x);
			int mapY = (int) (tile.position.y + label.y);
			// 由label的x,y得到标签的真实坐标
			placeItem(label, mapX, mapY);
			// Labels whose right end is left of the screen, or whose anchor is past the other
			// three sides, are marked as handled and hidden for this frame instead of entering
			// collision tests.
			if (label.x_drawTo + label.width_size < 0
					|| label.y_drawTo < 0
					|| label.x_drawTo > this.mapContext.mapState.getWidth()
					|| label.y_drawTo > this.mapContext.mapState.getHeight()) {
				label.boFlag = this.collideFlag;//设置碰撞标记
				label.boCollideEnable = false;//暂时不显示
				continue;
			}
			layoutList.add(label);
		}
	}

	/*
	 * 收集本瓦片标签
	 */
	private void collectLabels(ArrayList<CollideItem> layoutList,
			LabelMap clipData, float mapX, float mapY) {
		// Places every line-label character and point label of one tile on screen and adds those
		// inside the view to layoutList; clipData must not be null. This local Paint only measures
		// text and is separate from the linePaint field used for drawing.
		if (layoutList == null) {
			return;
		}
		Paint linePaint = new Paint();
		Rect bonds = new Rect();
		AngleResult angle = new AngleResult();//角度
		Offset offset = new Offset();//偏移量
		int mapWidth = this.mapContext.mapState.getWidth();
		int mapHeight = this.mapContext.mapState.getHeight();
		if (clipData.LineLabel != null) {
			int lineLabelLen = clipData.LineLabel.length;
			for (int i = 0; i < lineLabelLen; i++) {
				LineLabel line = clipData.LineLabel[i];
				if (line == null || line.Vertexs == null) {
					continue;
				}
				linePaint.setTextSize(line.FontStyle.sTextSize);
				int vertexLen = line.Vertexs.length;
				for (int j = 0; j < vertexLen; j++) {
					LabelVertex tp = line.Vertexs[j];
					if (tp == null)
						continue;
					// Rotation and reverse are taken from the first vertex and stored on the whole
					// line; drawLineLabels uses them for every character.
					if (j == 0) {
						computeLabelAngle(tp.dAngle, angle);
						line.dPostRotateAngle = angle.rotation;
						line.boReverse = angle.reverse;
					}
					//计算文字像素宽度
					linePaint.getTextBounds(tp.sWord, 0, 1, bonds);
					// The bounds just measured cover only the first character of sWord; marking
					// each vertex as road text gives it priority over point labels in
					// resolveOverlap.
					tp.boIsRoad = true;
					tp.height_size = bonds.height();
					tp.width_size = bonds.width();
					// The character's centre is its stored point moved by computeRotatedOffset,
					// then made absolute by adding the tile position.
					computeRotatedOffset(offset, tp.sX, tp.sY,
							line.FontStyle.sTextSize, tp.dAngle);
					//转换为屏幕坐标加入链表
					placeItem(tp, (int) (mapX + offset.x), (int) (mapY
							+ offset.y));
					// Characters whose centre is off screen are marked as handled and hidden for
					// this frame.
					if (tp.x_drawTo < 0 || tp.x_drawTo > mapWidth
							|| tp.y_drawTo < 0
							|| tp.y_drawTo > mapHeight) {
						tp.boFlag = this.collideFlag;//设置碰撞标记
						tp.boCollideEnable = false;//暂时不显示
						continue;
					}
					layoutList.add(tp);
				}
			}
		}
		if (clipData.PointLabel != null) {
			int pointLabelLen = clipData.PointLabel.length;
			int mapX_temp, mapY_temp;
			for (int i = 0; i < pointLabelLen; i++) {
				PointLabel point = clipData.PointLabel[i];
				if (point == null) {
					continue;
				}
				// Point label anchors are relative to the tile, so the tile position is added
				// before placing.
				mapX_temp = (int) (mapX + point.x);
				mapY_temp = (int) (mapY + point.y);
				placeItem(point, mapX_temp, mapY_temp);
				if (point.x_drawTo > mapWidth
						|| point.x_drawTo + point.width_size < 0
						|| point.y_drawTo > mapHeight
						|| point.y_drawTo < 0) {
					point.boFlag = this.collideFlag;
					point.boCollideEnable = false;
					continue;
				}
				layoutList.add(point);
			}
		}
	}

	/*
	 * label在水平方向重叠
	 */
	private boolean overlapsHorizontally(CollideItem label1, CollideItem label2) {
		// Compares left edges: a road character's x is its centre, so half its width is removed,
		// and a point label's x is its anchor with the icon to its left, so the icon width is
		// removed. The items overlap unless the gap exceeds the left item's extent (its width,
		// plus icon width for a point label). Example: left edges 40 and 100 with the left item 50
		// wide and an 8-pixel icon give a gap of 60 > 58, so no overlap.
		int label1_x = 0;
		int label2_x = 0;
		label1_x = label1.x_drawTo;
		if (label1.boIsRoad) {
			//道路标签的x为中间字的x,需向左偏移半个字宽
			label1_x = label1_x - label1.width_size / 2;
		} else {
			//点标签的x为锁位置点的x,需向左偏移
			label1_x = label1_x - label1.iIconWidth;
		}
		label2_x = label2.x_drawTo;
		if (label2.boIsRoad) {
			//道路标签的x为中间字的x,需向左偏移半个字宽
			label2_x = label2_x - label2.width_size / 2;
		} else {
			//点标签的x为锁位置点的x,需向左偏移
			label2_x = label2_x - label2.iIconWidth;
		}
		if (label1_x > label2_x) {
			//标签1的x大
			if (label1_x - label2_x > (label2.width_size + (label2.boIsRoad?0:label2.iIconWidth))) {
				return false;
			}
		} else {
			//标签2的x大
			if (label2_x - label1_x > (label1.width_size + (label1.boIsRoad?0:label1.iIconWidth))) {
				return false;
			}
		}
		return true;
	}

	/*
	 * label在垂直方向重叠
	 */
	private boolean overlapsVertically(CollideItem label1, CollideItem label2) {
		// Treats y as a bottom edge after moving road and multi-line items down by one row height,
		// then checks the gap against the full height of the lower item; for a single-line point
		// label that is the larger of text and icon height. Example: bottoms 120 and 95 with the
		// lower item 20 high give a gap of 25 > 20, so no overlap.
		int label1_y = 0;
		int label2_y = 0;
		label1_y = label1.y_drawTo;
		label2_y = label2.y_drawTo;
		/*道路标签或多行标签的y需向下偏移一行高度*/
		if (label1.boIsRoad || label1.lineRowCount > 1) {
			label1_y = label1_y + label1.height_size / label1.lineRowCount;
		}
		/*道路标签或多行标签的y需向下偏移一行高度*/
		if (label2.boIsRoad || label2.lineRowCount > 1) {
			label2_y = label2_y + label2.height_size / label2.lineRowCount;
		}
		if (label1_y > label2_y) {
			//标签1的y大
			if (label1_y - label2_y > ((label1.boIsRoad||label1.lineRowCount>1)?label1.height_size
					:(label1.iIconHeight > label1.height_size?label1.iIconHeight
					:label1.height_size))) {
				return false;
			}
		} else {
			//标签2的y大
			if (label2_y - label1_y > ((label2.boIsRoad||label2.lineRowCount>1)?label2.height_size
					:(label2.iIconHeight > label2.height_size?label2.iIconHeight
					:label2.height_size))) {
				return false;
			}
		}
		return true;
	}
	
	/*
	 * 重叠消除
	 */
    private void resolveOverlap(CollideItem label1,CollideItem label2)
    {
      // Decides which of two items to hide, in this order: two road items never hide each other;
      // an item already hidden this frame is ignored; the items must overlap on both axes; a road
      // item beats a point label; an item already handled this frame beats one that is not;
      // otherwise label2, the later one, is hidden.
      if(label1 == null || label2 == null)
        return;

      if(label1.boIsRoad && label2.boIsRoad)
        return;

      if((label2.boFlag == this.collideFlag) && !label2.boCollideEnable)
      {
        return;
      }

      if((label1.boFlag == this.collideFlag) && !label1.boCollideEnable)
      {
        return;
      }

      //判断label1与label2在水平方向有冲突
      if(!overlapsHorizontally(label1, label2))
      {
        return;
      }

      //判断label1与label2在垂直方向有冲突
      if(!overlapsVertically(label1, label2))
      {
        return;
      }
      //label1为道路标签
      if(label1.boIsRoad){
        label2.boCollideEnable = false;
        return ;
      }
      //label2为道路标签
      if(label2.boIsRoad){
        label1.boCollideEnable = false;
        return ;
      }
      //label1已参与本轮布局，隐藏label2
      if(label1.boFlag == this.collideFlag){
        label2.boCollideEnable = false;
        return ;
      }
      //label2已参与本轮布局，隐藏label1
      if(label2.boFlag == this.collideFlag){
        label1.boCollideEnable = false;
        return ;
      }
      label2.boCollideEnable = false;
      return;
    }

	/*
	 * 绘制点标签
	 */
	private void drawPointLabels(Canvas canvas) {
		// Draws every point label still enabled after layout, icon first and text over it.
		// pointPaint is reset at the end and its shadow set again on the next call, so no setting
		// carries from one frame into the next.
		if (pointPaint == null) {
			pointPaint = new Paint();
		}
		pointPaint.setAntiAlias(true);
		pointPaint.setShadowLayer(1, 2, 1, Color.WHITE);
		int count = visibleTiles.size();
		for (int idx = 0; idx < count; idx++) {
			TileIndex ti = visibleTiles.get(idx);
			if (ti == null) {
				continue;
			}
			if (ti.resId < 0) {
				continue;
			}
			LabelMap labelData = dataManager.getLabelMap(ti.resId);
			if (labelData == null) {
				continue;
			}
			if (labelData.PointLabel != null) {
				int pointLabelLen = labelData.PointLabel.length;
				for (int i = 0; i < pointLabelLen; i++) {
					PointLabel point = labelData.PointLabel[i];
					if (point == null) {
						continue;
					}
					if (!point.boCollideEnable) {
						continue;
					}
					// When FontStyle is null the paint keeps the previous label's colour and size.
					if (point.FontStyle != null) {
						pointPaint.setColor(point.FontStyle.nColor);
						pointPaint.setTextSize(point.FontStyle.sTextSize);
					}
					if (point.IconStyle == null) {
					} else if (point.IconStyle.iImgIndex < 0) {
					} else {
						//绘制点标签的icon
						Bitmap imgData = iconManager.getBitmap(point.IconStyle.iImgIndex);
						if (imgData != null) {
							//计算坐标，图标右下角对齐标签位置
							int drawX = point.x_drawTo - imgData.getWidth();
							int drawY;
							// The icon's right edge sits on the anchor; a multi-line label's icon
							// is centred on it vertically, a single-line one ends at it. The icon
							// is drawn only if its top-left corner lies strictly inside the view.
							if (point.lineRowCount > 1) {
								drawY = point.y_drawTo - imgData.getHeight() / 2;
							} else {
								drawY = point.y_drawTo - imgData.getHeight();
							}
							if (drawX > 0 && drawX < mapContext.mapState.getWidth() && drawY > 0
									&& drawY < mapContext.mapState.getHeight()) {
								canvas.drawBitmap(imgData, drawX, drawY, null);
							}
						}
					}
					//绘制点标签的文字
					if (point.lineRowCount > 1) {
						// Rows are separated by '^' and each row is drawn one text size lower than
						// the one before; a single line is lifted by the paint's descent so
						// descenders end at the anchor.
						String[] strText = point.Text.split("\\^");
						int rowCount = strText.length;
						for (int j = 0; j < rowCount; j++) {
							canvas.drawText(strText[j], point.x_drawTo,
									point.y_drawTo
											+ j
											* point.FontStyle.sTextSize,
									pointPaint);
						}
					} else
						canvas.drawText(point.Text, point.x_drawTo, point.y_drawTo
								- pointPaint.descent(), pointPaint);
				}
			}
		}
		pointPaint.reset();
	}

	/**
	 * Draws each enabled character of every line label, turning the canvas about the character's
	 * anchor by the line's rotation in degrees.
	 */
	private void drawLineLabels(Canvas canvas) {
		if (linePaint == null) {
			linePaint = new Paint();
		}
		linePaint.setAntiAlias(true);
		int count = visibleTiles.size();
		for (int idx = 0; idx < count; idx++) {
			TileIndex ti = visibleTiles.get(idx);
			if (ti == null) {
				continue;
			}
			if (ti.resId < 0) {
				continue;
			}
			LabelMap labelData = dataManager.getLabelMap(ti.resId);
			if (labelData == null) {
				continue;
			}
			if (labelData.LineLabel != null) {
				int lineLabelLen = labelData.LineLabel.length;
				for (int i = 0; i < lineLabelLen; i++) {
					LineLabel line = labelData.LineLabel[i];
					if (line == null || line.Vertexs == null) {
						continue;
					}
					if (line.FontStyle != null) {
						linePaint.setTextSize(line.FontStyle.sTextSize);
						linePaint.setColor(line.FontStyle.nColor);
					}
					int vertexCount = line.Vertexs.length;
					if (vertexCount > 0) {
						double angle = line.dPostRotateAngle;
						boolean reverse = line.boReverse;
						String word = null;
						int x = 0;
						int y = 0;
						for (int j = 0; j < vertexCount; j++) {
							if (line.Vertexs[j] == null) {
								continue;
							}
							if (!line.Vertexs[j].boCollideEnable) {
								continue;
							}
							if (!reverse) {
								word = line.Vertexs[j].sWord;
								x = line.Vertexs[j].x_drawTo
										- line.Vertexs[j].width_size / 2;
								y = line.Vertexs[j].y_drawTo
										+ line.Vertexs[j].height_size / 2;
							} else {
								// With reverse set, position j shows the character at the mirrored
								// index, so the word reads the other way along the same anchors,
								// and the centring uses that character's size. Example: with 3
								// vertices, position 0 shows character 2.
								word = line.Vertexs[vertexCount - 1 - j].sWord;
								x = line.Vertexs[j].x_drawTo
										- line.Vertexs[vertexCount - 1 - j].width_size
										/ 2;
								y = line.Vertexs[j].y_drawTo
										+ line.Vertexs[vertexCount - 1 - j].height_size
										/ 2;
							}
							Matrix matrix = null;
							// getMatrix gives a new copy of the current matrix; save and restore
							// around setMatrix keep each character's rotation from reaching the
							// next draw.
							matrix = canvas.getMatrix();
							matrix.preRotate((float) angle,
									line.Vertexs[j].x_drawTo,
									line.Vertexs[j].y_drawTo);
							canvas.save();
							canvas.setMatrix(matrix);
							canvas.drawText(word, x, y, linePaint);
							canvas.restore();
						}
						
					}
				}
			}
		}
		linePaint.reset();
	}
	
	/*
	 * 标签布局算法
	 */
	private void layoutLabels() {
		// Runs collision layout per tile: the list holds the tile's own items plus border labels
		// from its eight neighbours and is cleared before the next tile, so items are only
		// compared with labels near the same tile.
		ArrayList<CollideItem> layoutList = new ArrayList<CollideItem>();
		int count = visibleTiles.size();
		for (int idx = 0; idx < count; idx++) {
			TileIndex ti = visibleTiles.get(idx);
			if (ti == null) {
				continue;
			}
			if (ti.resId < 0) {
				continue;
			}
			LabelMap clipData = dataManager.getLabelMap(ti.resId);
			if (clipData == null) {
				continue;
			}
			// 取得本瓦片所有标签数据
			collectLabels(layoutList, clipData, ti.position.x, ti.position.y);

			// For each neighbour the list asked for is the opposite side, the one that faces this
			// tile: the west neighbour (x - 1) gives its east list, code 6.
			TileIndex ti_near = null;
			ti_near = findTile(ti.x - 1, ti.y, ti.zoom);
			if (ti_near != null) {
				// 取得邻近瓦片中右方的重叠标签
				collectNeighborLabels(layoutList, ti_near,
						getOppositeDirection(2));
			}
			ti_near = findTile(ti.x - 1, ti.y - 1, ti.zoom);
			if (ti_near != null) {
				// 取得邻近瓦片中右下方的重叠标签
				collectNeighborLabels(layoutList, ti_near,
						getOppositeDirection(3));
			}
			ti_near = findTile(ti.x, ti.y - 1, ti.zoom);
			if (ti_near != null) {
				// 取得邻近瓦片中下方的重叠标签
				collectNeighborLabels(layoutList, ti_near,
						getOppositeDirection(4));
			}
			ti_near = findTile(ti.x + 1, ti.y - 1, ti.zoom);
			if (ti_near != null) {
				// 取得邻近瓦片中左下方的重叠标签
				collectNeighborLabels(layoutList, ti_near,
						getOppositeDirection(5));
			}
			ti_near = findTile(ti.x + 1, ti.y, ti.zoom);
			if (ti_near != null) {
				// 取得邻近瓦片中左方的重叠标签
				collectNeighborLabels(layoutList, ti_near,
						getOppositeDirection(6));
			}
			ti_near = findTile(ti.x + 1, ti.y + 1, ti.zoom);
			if (ti_near != null) {
				// 取得邻近瓦片中左上方的重叠标签
				collectNeighborLabels(layoutList, ti_near,
						getOppositeDirection(7));
			}
			ti_near = findTile(ti.x, ti.y + 1, ti.zoom);
			if (ti_near != null) {
				// 取得邻近瓦片中上方的重叠标签
				collectNeighborLabels(layoutList, ti_near,
						getOppositeDirection(8));
			}
			ti_near = findTile(ti.x - 1, ti.y + 1, ti.zoom);
			if (ti_near != null) {
				// 取得邻近瓦片中右上方的重叠标签
				collectNeighborLabels(layoutList, ti_near,
						getOppositeDirection(9));
			}
			// 开始依优先级顺序对标签进行排列
			resolveCollisions(layoutList);
			// Items shared with a neighbour were flagged during that tile's pass, so placeItem
			// leaves their state alone when they come up again for another tile.
			layoutList.clear();
		}
	}
	/*
	 *  加载文本标签数据
	 */
	public int loadLabelData(byte[] rawData, TileRequest tr) {
		// Parses a label tile into a new LabelMap and prepares each point label for layout: text
		// size in pixels, overlap filing and icon lookup. Returns the parser's id; when it is
		// negative no label is touched. Each non-null point label needs FontStyle, IconStyle and
		// Text set.
		LabelMap clipData = new LabelMap();
		int id = -1;
		id = dataManager.parseLabelTile(rawData, tr.tileX, tr.tileY, tr.zoom,
				engine, clipData);
		if (id < 0) {
			return id;
		}
		if (clipData.PointLabel == null) {
			return id;

		}

		int pointLabelLen = clipData.PointLabel.length;
		if (pointLabelLen <= 0) {
			return id;

		}
		PointLabel point = null;
		Paint pt = new Paint();
		Rect bonds = new Rect();
		for (int i = 0; i < pointLabelLen; i++) {
			point = clipData.PointLabel[i];
			if (point == null) {
				continue;
			}
			// Icon state is reset first, so a label whose icon cannot be found ends with index -1
			// and zero icon size.
			point.IconStyle.iImgIndex = -1;
			point.iIconWidth = 0;
			point.iIconHeight = 0;
			pt.setTextSize(point.FontStyle.sTextSize);

			// For multi-line text the width is the widest row and the height is the row count
			// times the height of the last row measured. Example: 'ab^cdef' gives the width of
			// 'cdef' and twice its height.
			if (point.Text.contains("^")) {
				String[] Sname = point.Text.split("\\^");
				int max_nLabelWidth = Integer.MIN_VALUE;
				int lineCount = Sname.length;
				for (int j = 0; j < lineCount; j++) {
					pt.getTextBounds(Sname[j], 0, Sname[j].length(), bonds);
					if (max_nLabelWidth < bonds.width())
						max_nLabelWidth = bonds.width();
				}
				point.lineRowCount = lineCount;
				point.height_size = lineCount * bonds.height();
				point.width_size = max_nLabelWidth;
			} else {
				// Single-line text is measured over its first nTextCount characters.
				pt.getTextBounds(point.Text, 0, point.nTextCount, bonds);
				point.height_size = bonds.height();
				point.width_size = bonds.width();
			}
			// Filing uses width_size before the icon size is set, so icons do not widen the
			// overlap radius.
			classifyLabelOverlap(clipData, point, i);
			Bitmap bmp = null;
			if (point.IconStyle.cUrl != null
					&& !point.IconStyle.cUrl.equals("")) {
				int iconId = -1;
				// Icons are shared by URL: a found id is reused, otherwise the asset is read and
				// added; every label with an icon gets the size of the first icon read.
				iconId = iconManager.findResource(point.IconStyle.cUrl);
				if (iconId >= 0) {
					point.IconStyle.iImgIndex = iconId;
					point.iIconWidth = iconWidth;
					point.iIconHeight = iconHeight;
				} else {
					bmp = engine.readAssetsImg(point.IconStyle.cUrl);
					if (bmp != null) {
						if (iconWidth == 0 || iconHeight == 0) {
							iconWidth = bmp.getWidth();
							iconHeight = bmp.getHeight();
						}
						iconId = iconManager.addBitmap(bmp, point.IconStyle.cUrl);
						if (iconId >= 0) {
							point.IconStyle.iImgIndex = iconId;
							point.iIconWidth = iconWidth;
							point.iIconHeight = iconHeight;
						}
						bmp = null;
					}
				}
			}

		}
		return id;
	}


	@Override
	protected void buildBitmapTiles() {
		// Replaces bitmapTiles with a copy of every visible tile bitmap that exists and is not
		// recycled; drawBaseTiles matches these against tiles one zoom level deeper. A tile still
		// without a resource id may take one from pendingTiles here, which consumes that entry.
		if (visibleTiles == null) {
			return;
		}
		if (bitmapTiles == null) {
			bitmapTiles = new ArrayList<LayerTile>();
		} else {
			bitmapTiles.clear();
		}

		TileIndex temp = null;
		for (int k = 0; k < visibleTiles.size(); k++) {
			temp = visibleTiles.get(k);
			if (temp.resId < 0) {
				temp.resId = findPendingTileIndex(temp);
			}
			if (temp.resId < 0) {
				continue;
			}
			Bitmap bmp = dataManager.getBitmap(temp.resId);
			if (bmp == null) {
				continue;
			}
			if (bmp.isRecycled()) {
				continue;
			}
			LayerTile ltile = new LayerTile();
			ltile.bitmap = Bitmap.createBitmap(bmp);
			ltile.x = temp.x;
			ltile.y = temp.y;
			ltile.zoom = temp.zoom;

			bitmapTiles.add(ltile);
		}
	}

	@Override
	protected void destroy() {
		// The gesture listener is removed before releaseQueues, which sets mapContext to null and
		// would make this lookup skip afterwards.
		if(mapContext!=null&&mapContext.mapState!=null&&mapContext.mapState.getGestureDispatcher()!=null)
			mapContext.mapState.getGestureDispatcher().removeListener(TileLabelLayer.this);
		// From here on the queue processors return at once.
		destroyed = true;
		tileManager.setCache(null);
		dataManager.clear();
		iconManager.clear();
		visibleTiles.clear();
		releaseQueues();
		if (bitmapTiles != null) {
			bitmapTiles.clear();
		}
		bitmapTiles = null;
		pointPaint = null;
		linePaint = null;
		tilePaint = null;
		srcRect = null;
		dstRect = null;
	}


	@Override
	protected void drawLayer(Canvas canvas) {
		if(visibleTiles==null){
			return;
		}
		if (tilePaint == null) {
			tilePaint = new Paint();
			tilePaint.setFilterBitmap(true);
			tilePaint.setAlpha(255);
		}
		drawBaseTiles(canvas);
		// Tiles are drawn every frame, but label layout and drawing run only while the animator is
		// idle. Flipping collideFlag first marks every item as not yet handled for this frame.
		if (!mapContext.animator.isRunning()) {
			//切换碰撞标识
			if(collideFlag){
				collideFlag = false;
			}else{
				collideFlag = true;
			}
			layoutLabels();
			drawLineLabels(canvas);
			drawPointLabels(canvas);
		}
	
	}

	@Override
	protected void registerLayer() {
		// Registers for gestures so onSingleTapUp receives taps; destroy removes the listener
		// again.
		if(mapContext!=null&&mapContext.mapState!=null&&mapContext.mapState.getGestureDispatcher()!=null)
		mapContext.mapState.getGestureDispatcher().addListener(this);
		
	}

	@Override
	protected void processDownloadQueue() {
		// Handles one request per call; a failed download goes back to the tail of the queue
		// without clearing it.
		if (destroyed) {
			return;
		}
		TileRequest tr = pollDownloadRequest();
		if (tr == null) {
			return;
		}
		if(!downloadTile(tr)){
			addDownloadRequest(tr, false);
		}
	}

	@Override
	protected void processParseQueue() {
		if (destroyed) {
			return;
		}
		TileRequest tr = pollParseRequest();
		if (tr == null) {
			return;
		}
		// A cache miss moves the request to the download queue.
		if(!loadFromCache(tr)){
			addDownloadRequest(tr, false);
		}
	}

	@Override
	protected void updateTiles(ArrayList<TileIndex> tileIndexes, boolean flush) {
		if (visibleTiles == null || tileIndexes == null) {
			return;
		}
		// An empty list is replaced by tiles computed from the grid's centre point, the zoom and
		// the view size.
		if(tileIndexes.size()==0&&mapContext!=null){//没有瓦片时重新创建
			tileIndexes = mapContext.tileGrid.computeTiles(mapContext.tileGrid.centerPoint,
					mapContext.mapState.getZoom(), mapContext.mapState.getWidth(),
					mapContext.mapState.getHeight());
			
		}
		// The old view and any parsed tiles not yet picked up are dropped.
		visibleTiles.clear();
		pendingTiles.clear();
		ArrayList<TileRequest> tileRequests = null;
		tileRequests = buildTileRequests(tileIndexes, mapContext.mapState.getZoom(), flush);
		if (tileRequests != null && tileRequests.size() > 0) {
			// Queued work for the previous view is discarded: with caching, the download queue is
			// emptied and the parse queue replaced; without it, the download queue is replaced.
			// When no requests are built, both queues are left as they are.
			if (boSaveCach) {//有缓存
				addDownloadRequests(null, true);
				addParseRequests(tileRequests, true);
			} else {
				addDownloadRequests(tileRequests, true);
			}
		}
		if (tileRequests != null) {
			tileRequests.clear();
			tileRequests = null;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Only single taps are handled; the other gesture callbacks do nothing and never consume
		// the event.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}


	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Reports a tap on the icon of a visible point label to the map view's reverse lookup
		// listener, with the anchor as a GeoPoint and the label's text. The hit box reaches one
		// icon width and height to each side of the anchor; only the first hit is reported, labels
		// without icons are never hit, and false is returned either way.
		if (mapContext == null || mapContext.mapState == null||mapContext.mapState.getMapView() == null) {
			return false;
		}
		if (mapContext.mapState.getMapView().getHotPointReverseLookupListener() == null) {
			return false;
		}

		Projection projection = mapContext.mapState.getMapView().getProjection();
		int count = visibleTiles.size();
		for (int idx = 0; idx < count; idx++) {
			TileIndex ti = visibleTiles.get(idx);
			if (ti == null) {
				continue;
			}
			if (ti.resId < 0) {
				continue;
			}
			LabelMap labelData = dataManager.getLabelMap(ti.resId);
			if (labelData == null) {
				continue;
			}
			if (labelData.PointLabel != null) {
				int pointLabelLen = labelData.PointLabel.length;
				for (int i = 0; i < pointLabelLen; i++) {
					PointLabel point = labelData.PointLabel[i];
					if (point == null) {
						continue;
					}
					if (!point.boCollideEnable) {
						continue;
					}
					if (point.IconStyle == null) {
					} else if (point.IconStyle.iImgIndex < 0) {
					} else {

						Bitmap imgData = null;

						imgData = iconManager.getBitmap(point.IconStyle.iImgIndex);
						if (imgData != null) {

							int drawX = point.x_drawTo - imgData.getWidth();
							int drawRightX = point.x_drawTo + imgData.getWidth();

							int drawY = point.y_drawTo - imgData.getHeight();
							int drawRightY = point.y_drawTo + imgData.getHeight();

							if (e.getX() >= drawX && e.getX() <= drawRightX && e.getY() >= drawY && e.getY() <= drawRightY) {

								GeoPoint geoPoint = projection.fromPixels(
										point.x_drawTo, point.y_drawTo);
								mapContext.mapState.getMapView().getHotPointReverseLookupListener()
										.reverseLookup(new HotPointReverseLookupEntity(geoPoint, point.Text));
								return false;
							}
						}
					}
				}
			}
		}
		return false;
	}
	/*
	 * 获得 标签位置是否在指定区域内
	 */
	private boolean isLabelClipped(PointLabel tc,
			int orientation, double angle){
		// Given a neighbour's label in that tile's pixel space (0 to 256) and the side or corner
		// it was filed under, confirms that it reaches across. The angle selects between unrotated
		// tests on the label's box and rotated tests that follow the text along the angle with cos
		// and tan against the tile edge (256) and the far edge of the next tile (512). Example for
		// east at angle 0: x 230 and width 40 give 270 > 256, and y 100 lies within the tile, so
		// the result is true.
		if(tc == null)
			return false;
		int labelHeight = tc.height_size>tc.iIconHeight?tc.height_size:tc.iIconHeight;
		switch(orientation) {
		case 2: //W-西
		{
			int left = tc.x - tc.iIconWidth;
			if(left < 0){
				return true;
			}
			// The rotated test applies to angles strictly between π/2 and 4.71238898038469, which
			// is 3π/2. Example for the check above it: x 12 with a 16-pixel icon gives left -4, so
			// the label crosses the west edge.
			if(!(angle >= 4.71238898038469) && !(angle <= Math.PI / 2)){
				int fullWidth = tc.width_size + tc.iIconWidth;
				if (fullWidth * Math.cos(angle) + left >= 0)
					return false;
				double y = left * Math.tan(angle) + tc.y;
				if (!(y <= 0)) {
					if (y >= 256)
						return false;
					return true;
				}
				break;
			}
			int temp;
			if (tc.lineRowCount > 1) {
				temp = tc.x - labelHeight / tc.lineRowCount;
			} else {
				temp = tc.x - labelHeight;
			}
			if(temp < 0){
				return true;
			}
			break;
		}
		case 3: //NW-西北
		{
			// Without rotation the north-west corner needs the top, y minus one row height, at or
			// above 0 and the left, x minus one row height, below 0.
			if(!(angle <= Math.PI / 2) && !(angle >= Math.PI)){
				if (tc.width_size * Math.cos(angle) + tc.x >= 0)
					return false;
				double y = tc.y - tc.x * Math.tan(angle);
				if (y <= -256)
					return false;
				if (y <= 0)
					return true;
				if (tc.y / Math.tan(angle) + tc.x <= -256)
					return false;
				return true;
			}
			int top;
			if (tc.lineRowCount > 1) {
				top = tc.y - labelHeight / tc.lineRowCount;
			} else {
				top = tc.y - labelHeight;
			}
			if (top > 0)
				return false;
			int left;
			if (tc.lineRowCount > 1) {
				left = tc.x - labelHeight / tc.lineRowCount;
			} else {
				left = tc.x - labelHeight;
			}
			if (left < 0)
				return true;
			break;
		}
		case 4: //N-北
		{
			// The label crosses north when y is within one row height of the top edge; at angle 0
			// nothing else can make the result true.
			if (tc.lineRowCount > 1) {
				if (tc.y < labelHeight / tc.lineRowCount)
					return true;
			} else if (tc.y < labelHeight) {
				return true;
			}
			if (!(angle >= Math.PI)) {
				if (angle == 0)
					return false;
				double testHeight = tc.width_size * Math.sin(angle);
				if (testHeight < labelHeight)
					testHeight = labelHeight;
				if (tc.y - testHeight >= 0)
					return false;
				double x = tc.y / Math.tan(angle) + tc.x;
				if (!(x <= 0)) {
					if (x >= 256)
						return false;
					return true;
				}
			}
			break;
		}
		case 5: //NE-东北
		{
			// Without rotation the north-east corner needs the top at or above 0 and the text
			// reaching past x = 256.
			if ((angle > 0) && (angle < Math.PI / 2)) {
				if (tc.width_size * Math.cos(angle) + tc.x <= 256)
					return false;
				double y = tc.y - (256 - tc.x) * Math.tan(angle);
				if (y <= -256)
					return false;
				if (y <= 0)
					return true;
				if (tc.y / Math.tan(angle) + tc.x >= 512)
					return false;
				return true;
			}
			int top;
			if (tc.lineRowCount > 1) {
				top = tc.y - labelHeight / tc.lineRowCount;
			} else {
				top = tc.y - labelHeight;
			}
			if (top > 0)
				return false;
			if (tc.x + tc.width_size > 256)
				return true;
			break;
		}
		case 6: //E-东
		{
			if ((angle >= Math.PI / 2) && (angle <= 4.71238898038469)) {
				int right;
				if (tc.lineRowCount > 1) {
					right = tc.x + labelHeight / tc.lineRowCount;
				} else {
					right = labelHeight + tc.x;
				}
				if (right < 256)
					return false;
				break;
			}
			// At angle 0 this compares x plus width with 256 and then keeps only labels whose y
			// lies inside the tile.
			if (tc.width_size * Math.cos(angle) + tc.x <= 256)
				return false;
			double y = tc.y - (256 - tc.x) * Math.tan(angle);
			if (!(y <= 0)) {
				if (y >= 256)
					return false;
				return true;
			}
			break;
		}
		case 7: //SE-东南
		{
			if (angle <= 4.71238898038469) {
				int right;
				if (tc.lineRowCount > 1) {
					right = tc.x + labelHeight / tc.lineRowCount;
				} else {
					right = labelHeight + tc.x;
				}
				if (right <= 256)
					return false;
				int bottom = tc.y + tc.height_size;
				int lineBottom;
				if (tc.lineRowCount > 1) {
					lineBottom = tc.y + labelHeight / tc.lineRowCount;
				} else {
					lineBottom = labelHeight + tc.y;
				}
				if (lineBottom > 256)
					return true;
				break;
			}
			if (tc.width_size * Math.cos(angle) + tc.x <= 256)
				return false;
			double y = tc.y - (256 - tc.x) * Math.tan(angle);
			if (y >= 512)
				return false;
			if (y >= 256)
				return true;
			if ((256 - tc.y) / Math.tan(angle) + tc.x >= 512)
				return false;
			return true;
		}
		case 8: //S-南
		{
			// With angle up to π the label crosses south when its bottom, y plus one row height,
			// passes 256. Example: y 240 with height 20 gives 260, so the result is true.
			if (angle <= Math.PI) {
				int height;
				if (tc.lineRowCount > 1) {
					height = tc.y + labelHeight / tc.lineRowCount;
				} else {
					height = tc.y + labelHeight;
				}
				if (height > 256)
					return true;
				break;
			}
			double tempLabelWidth = tc.width_size * Math.sin(angle);
			if (tc.y - tempLabelWidth <= 256)
				return false;
			double x = (256 - tc.y) / Math.tan(angle);
			if (!(tc.x - x <= 0)) {
				if (tc.x - x >= 256)
					return false;
				return true;
			}
			break;
		}
		case 9: //SW-西南
		{
			if (!(angle <= Math.PI) && !(angle >= 4.71238898038469)) {
				if (tc.width_size * Math.cos(angle) + tc.x >= 0)//边界超出情况
					return false;
				double y = tc.x * Math.tan(angle) + tc.y;
				if (y >= 512)//从瓦片下方超出
					return false;
				if (y >= 256)
					return true;
				double x = (256 - tc.y) / Math.tan(angle);
				if (tc.x - x <= -256)//从左侧边框出边界
					return false;
				return true;
			}
			// Without rotation the south-west corner needs the left, x minus one row height, at or
			// below 0 and the bottom past 256.
			int left;
			if (tc.lineRowCount > 1) {
				left = tc.x - labelHeight / tc.lineRowCount;
			} else {
				left = tc.x - labelHeight;
			}
			if (left > 0)
				return false;
			int bottom;
			if (tc.lineRowCount > 1) {
				bottom = tc.y + labelHeight / tc.lineRowCount;
			} else {
				bottom = labelHeight + tc.y;
			}
			if (bottom > 256)
				return true;
			break;
		}
		default:
			break;
		}
		return false;
	}
	
	  /*
	   *  获得正好相反的方向
	   */
	  private int getOppositeDirection(int orientation)
    {
    // Returns the compass code facing the other way, pairing 2 with 6, 3 with 7, 4 with 8 and 5
    // with 9; any other value is returned unchanged.
    int opposite = orientation;
    switch ( orientation) {
      case 2:
        opposite = 6;
        break;
      case 3:
        opposite = 7;
        break;
      case 4:
        opposite = 8;
        break;
      case 5:
        opposite = 9;
        break;
      case 6:
        opposite = 2;
        break;
      case 7:
        opposite = 3;
        break;
      case 8:
        opposite = 4;
        break;
      case 9:
        opposite = 5;
        break;
    }
      return opposite;
    }
	
	/*
	 * 在待处理瓦片中查找并移除指定瓦片,返回资源索引
	 */
	private int findPendingTileIndex(TileIndex tile) {
		// Returns the resource id of the first pending entry with the same x, y and zoom and
		// removes that entry, so each parsed tile is handed over once. If the list changes during
		// the scan, -1 is returned and the entry stays for a later draw; if only the removal
		// fails, the id is still returned.
		if (tile == null || pendingTiles == null || pendingTiles.size() <= 0) {
			return -1;
		}
		int result = -1;
		boolean found = false;
		Iterator it = pendingTiles.iterator();
		try {
			while (it.hasNext()) {
				TileIndex ti = (TileIndex) it.next();
				if (ti == null) {
					continue;
				}
				if (ti.x == tile.x && ti.y == tile.y
						&& ti.zoom == tile.zoom) {
					result = ti.resId;
					found = true;
					break;
				}
			}
		} catch (ConcurrentModificationException e) {
			return -1;
		}
		if (!found) {
			return -1;
		}
		try {
			it.remove();
		} catch (ConcurrentModificationException e) {
			// 已找到结果,移除失败时仍返回
		}
		return result;
	}
	/*
	 * 绘制瓦片
	 */
	private void drawBaseTiles(Canvas canvas) {
		TileIndex ti = null;
		Bitmap image = null;
		PointF pt = null;
		int baseX, baseY, baseZoom;
		// With a rotated map the whole tile pass is drawn under a rotation about the screen
		// centre, undone by the restore at the end; both checks read the same rotateAngle.
		if(mapContext.mapState.rotateAngle!=0){
			Matrix matrix = null;
			canvas.save();
			matrix = canvas.getMatrix();
			matrix.preRotate(-mapContext.mapState.rotateAngle,mapContext.tileGrid.screenCenter.x,mapContext.tileGrid.screenCenter.y);
			canvas.setMatrix(matrix);
		}
		int index = 0;
		for (index = 0; index < this.visibleTiles.size(); index++) {
			ti = this.visibleTiles.get(index);
			if (ti == null) {
				continue;
			}
			pt = ti.position;

			// Parent fallback: a snapshot tile at zoom - 1 with coordinates x >> 1 and y >> 1
			// supplies the quarter covering this tile, scaled to 256 pixels. Example: tile (5, 6)
			// at zoom 10 uses parent (2, 3) at zoom 9 and, with x odd and y even, its quarter
			// (128, 0, 256, 128).
			if (bitmapTiles != null) {
				baseX = ti.x >> 1;
				baseY = ti.y >> 1;
				baseZoom = ti.zoom - 1;
				for (int k = 0; k < bitmapTiles.size(); k++) {

					LayerTile baseTile = bitmapTiles.get(k);
					if (baseTile == null) {
						continue;
					}
					if (baseTile.bitmap == null || baseTile.bitmap.isRecycled()) {
						continue;
					}
					if (baseX == baseTile.x
							&& baseY == baseTile.y
							&& baseZoom == baseTile.zoom) {
						int offX = ti.x % 2;
						int offY = ti.y % 2;
						if (offX == 0 && offY == 0) {
							srcRect.set(0, 0, 128, 128);
						} else if (offX == 1 && offY == 0) {
							srcRect.set(128, 0, 256, 128);
						} else if (offX == 0 && offY == 1) {
							srcRect.set(0, 128, 128, 256);
						} else if (offX == 1 && offY == 1) {
							srcRect.set(128, 128, 256, 256);
						}
						dstRect.set(pt.x, pt.y, 256 + pt.x, 256 + pt.y);
						canvas.drawBitmap(baseTile.bitmap, srcRect, dstRect, tilePaint);
					}
				}
			}

			// The tile's own bitmap is drawn afterwards, over the fallback, once a resource id is
			// known.
			if (ti.resId < 0) {
				ti.resId = findPendingTileIndex(ti);
			}
			if (ti.resId < 0) {
				
				if(!this.boBaseMapOrCoverMap)
					continue;
				else
					image = null;
			} else {
				image = dataManager.getBitmap(ti.resId);
			}
			if (image == null || pt == null) {
				continue;
			}
			canvas.drawBitmap(image,pt.x,pt.y,tilePaint);

		}
		if(mapContext.mapState.rotateAngle!=0){
			canvas.restore();
		}
	}

	private void addTileToGroup(ArrayList<TileRequest> tileRequests,
			TileIndex tileIndex) {
		// Adds a map request. Up to zoom 13 each tile gets its own request; above, a tile joins
		// the first entry whose x, y and zoom match its base tile, so one download serves several
		// view tiles. Example: at zoom 15, tiles (1000, 400) and (1001, 401) both map to base
		// (500, 200) at zoom 14 and share one request.
		if (tileRequests == null)
			return;
		if (tileIndex == null)
			return;
		TileRequest tr = null;
		if (tileIndex.zoom <= 13) {//13级及以下不合并请求

			tr = new TileRequest();
			tr.isMap = true;
			if (tr.tiles == null) {
				tr.tiles = new ArrayList<TileIndex>();
			}
			tr.x = tileIndex.x;
			tr.y = tileIndex.y;
			tr.zoom = tileIndex.zoom;
			tr.tiles.add(tileIndex);
			tileRequests.add(tr);

			return;
		}
		int baseZoom = -1;
		int baseX, baseY;
		baseZoom = getBaseZoom(tileIndex.zoom);
		int level = tileIndex.zoom - baseZoom;
		baseX = tileIndex.x;
		baseY = tileIndex.y;
		if (level > 0) {
			baseX = baseX >> level;
			baseY = baseY >> level;
		}
		int size = tileRequests.size();
		int i;
		boolean found = false;
		for (i = 0; i < size; i++) {
			tr = tileRequests.get(i);
			if (tr == null) {
				continue;
			}
			// Entries without a tile list get an empty one while scanning.
			if (tr.tiles == null) {
				tr.tiles = new ArrayList<TileIndex>();
			}
			if (tr.x == baseX && tr.y == baseY && tr.zoom == baseZoom) {
				found = true;
				break;
			}
		}
		if (found) {
			tr.tiles.add(tileIndex);
		} else {
			tr = new TileRequest();
			tr.isMap = true;
			if (tr.tiles == null) {
				tr.tiles = new ArrayList<TileIndex>();
			}
			tr.x = baseX;
			tr.y = baseY;
			tr.zoom = baseZoom;
			tr.tiles.add(tileIndex);
			tileRequests.add(tr);
		}
	}

	/**
	 * Returns the tile cache's result; on false, processParseQueue sends the request to the
	 * download queue.
	 */
	boolean loadFromCache(TileRequest tr) {
		if (tr == null) {
			return false;
		}
		return this.tileManager.loadTile(tr);
	}

	// The tile cache hands a cached map tile here; it is parsed like a downloaded one.
	boolean loadMapData(TileRequest tr, byte[] rawData) {
		return applyTileData(tr, rawData);
	}

	// The tile cache registers a cached label tile here: the tile picks up its labels on the next draw.
	void addLabelIndex(MapTile.TileIndex index) {
		// The index's labelLength is stored as the resource id, which drawBaseTiles and
		// buildBitmapTiles read back through findPendingTileIndex.
		TileIndex ti = new TileIndex(index.x, index.y, index.level);
		ti.resId = index.labelLength;
		addPendingTile(ti);
	}

	boolean downloadTile(TileRequest tr) {
		// Downloads only when boGridOrVector is false and a server URL is set; otherwise the
		// result is false and processDownloadQueue requeues the request. The layer is attached to
		// the downloader only for the duration of GetData, and a SydeDexException counts as
		// failure.
		if (!this.boGridOrVector) {
			if (serverUrl==null) {
				return false;
			}
			TileDownloader td = new TileDownloader(tr, mapContext.network.getContext(), mapContext.network
					.getProxy(), mapContext.network.getApiKey(), mapContext.network.getUserAgent());
			td.setRefresh(tr.refresh);
			td.setLayer(this);
			boolean success;
			try {
				success = td.GetData().booleanValue();
			} catch (SydeDexException e1) {
				e1.printStackTrace();
				success = false;
			}
			td.setLayer(null);
			return success;
		} else {
			return false;
		}
	}


	void releaseQueues() {
		// mapContext is cleared first, so the notify methods stop waking workers; the queues are
		// then set to null, which the add and poll methods and addPendingTile all check for.
		mapContext = null;

		pendingTiles.clear();
		pendingTiles = null;
		downloadQueue.clear();
		downloadQueue = null;
		parseQueue.clear();
		parseQueue = null;
	}

	void notifyTilesChanged() {
		if(mapContext!=null&&mapContext.mapState!=null)
		mapContext.mapState.refresh();
	}

	void notifyParseQueue() {
		if(mapContext!=null&&mapContext.network!=null&&mapContext.network.workers!=null&&mapContext.network.workers.parseWorker!=null)
			mapContext.network.workers.parseWorker.wakeUp();
	}

	void notifyDownloadQueue() {
		if(mapContext!=null&&mapContext.network!=null&&mapContext.network.workers!=null&&mapContext.network.workers.downloadWorker!=null)
			mapContext.network.workers.downloadWorker.wakeUp();
	}

	

	void addPendingTile(TileIndex tile) {
		if(tile==null){
			return;
		}
		if(pendingTiles==null){
			return;
		}
		pendingTiles.add(tile);
		notifyTilesChanged();
	}

	/* 
	 * 添加下载项
	 */
	void addDownloadRequest(TileRequest tr, boolean clear) {
		// With clear set the queue is emptied even when tr is null; otherwise a null request
		// changes nothing. Adding a request wakes the download worker.
		synchronized (this) {
			if (downloadQueue == null) {
				return;
			}
			if (clear) {
				downloadQueue.clear();
			}
			if (tr == null) {
				return;
			}
			downloadQueue.add(tr);
			notifyDownloadQueue();
		}
	}
	
	/*
	 *  获得指定点旋转45°后的偏移量
	 */
	void computeRotatedOffset(Offset result, int x, int y,
			int TextSize, double angle) {
		//得到偏移数值
		double diagonal = 0.7071 * TextSize;
		//偏移结果
		result.x = (int) (x + diagonal * Math.cos(angle + 0.785398));
		// Moves the point by half the diagonal of a TextSize square (0.7071 × size) in the
		// direction of angle plus 45°; y is subtracted because screen y grows downward. Example:
		// size 20 at angle 0 gives about +10 in x and -10 in y.
		result.y = (int) (y - diagonal * Math.sin(angle + 0.785398));
	}
	
	/*
	 *  添加解析项
	 */
	void addParseRequests(ArrayList<TileRequest> tileRequests, boolean flush) {
		// Same pattern as addDownloadRequests for the parse queue: flush empties it even when the
		// list is null.
		synchronized (this) {
			if (parseQueue == null) {
				return;
			}
			if (flush) {
				parseQueue.clear();
			}
			if (tileRequests == null) {
				return;
			}
			parseQueue.addAll(tileRequests);
			notifyParseQueue();
		}
	}


	/* 应用瓦片数据
	 */
	public boolean applyTileData(TileRequest tr, byte[] rawData) {
		// Parses the same raw data once for each tile in a grouped request. Tiles that parse move
		// to pendingTiles and leave the request, with idx and tileCount stepped back so the next
		// tile is not skipped. Returns true when none remain; otherwise only the failed tiles
		// stay. Example: 4 tiles with one failure return false and leave one tile.
		synchronized (this) {
			if (tr == null || rawData == null) {
				return false;
			}
			int tileCount = tr.tiles.size();
			if (tileCount == 0) {
				return true;
			}
			int resourceId = -1;
			TileIndex ti = null;
			for (int idx = 0; idx < tileCount; idx++) {
				ti = tr.tiles.get(idx);
				if (ti == null) {
					continue;
				}
				resourceId = parseTileData(rawData, ti.x, ti.y,
						ti.zoom);
				if (resourceId < 0) {
					continue;
				}
				ti.resId = resourceId;
				addPendingTile(ti);
				tr.tiles.remove(idx);
				idx--;
				tileCount--;
			}
			if (tr.tiles.size() == 0) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		// Layers are equal when their names are equal; hashCode uses the layer index.
		if(this == obj)
		      return true;
		
		if(!(obj instanceof TileLabelLayer)){
			return false;
		}
		
		final TileLabelLayer t = (TileLabelLayer) obj;
		
		return strLayerName.equals(t.strLayerName);
	}

	@Override
	public int hashCode() {
		return iLayerIndex;
	}
	

	@Override
	public String toString() {
		return strLayerName;
	}
	
	TileRequest pollParseRequest() {
		// Takes the head; if more remain, the parse worker is woken again so the queue keeps
		// draining.
		synchronized (this) {
			if (parseQueue == null) {
				return null;
			}
			if (parseQueue.size() <= 0) {
				return null;
			}
			TileRequest tr = parseQueue.removeFirst();
			if (parseQueue.size() > 0) {
				notifyParseQueue();
			}
			return tr;
		}
	}

	TileRequest pollDownloadRequest() {
		// Takes the head; if more remain, the download worker is woken again so the queue keeps
		// draining.
		synchronized (this) {
			if (downloadQueue == null) {
				return null;
			}
			if (downloadQueue.size() <= 0) {
				return null;
			}
			TileRequest tr = downloadQueue.removeFirst();
			if (downloadQueue.size() > 0) {
				notifyDownloadQueue();
			}
			return tr;
		}
	}

	/* 添加下载请求
	 * 
	 */
	void addDownloadRequests(ArrayList<TileRequest> tileRequests,
			boolean flush) {
		// flush empties the queue before adding; a null list with flush set only empties it, which
		// updateTiles uses to drop downloads when caching is on.
		synchronized (this) {
			if (downloadQueue == null) {
				return;
			}
			if (flush) {
				downloadQueue.clear();
			}
			if (tileRequests == null) {
				return;
			}
			downloadQueue.addAll(tileRequests);
			notifyDownloadQueue();
		}
	}

	/**
	 * Integer pixel offset filled by computeRotatedOffset.
	 */
	static class Offset {
		int x;
		int y;
	}


}
