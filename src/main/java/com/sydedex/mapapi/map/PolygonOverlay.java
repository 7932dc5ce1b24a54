/*
 * Draws a list of PolygonItem shapes on an Android map canvas and works out which shape a tapped
 * GeoPoint falls in. Each draw pass projects every outer ring and its inner rings to pixels and
 * fills them with the even-odd rule, so inner rings cut holes. The same pass records those rings
 * in degree coordinates in ringsById, keyed by item id. Hit tests and onTap use these recorded
 * rings rather than the pixel paths, so they reflect the geometry of the last draw. A small
 * triangle around the tap is tested against the rings through RingIntersector. A hit in onTap sets
 * status 18 on the item, calls the four-argument onTap hook and schedules a redraw.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.PolygonItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The caller's polygon list is held by reference, and addToMap must run before removeFromMap.
 */
public class PolygonOverlay extends Overlay {

    /**
     * Reused for every item, and reset in draw before each item's settings are applied.
     */
    private Paint fillPaint = null;
    private Paint strokePaint = null;
    /**
     * Shared scratch paths: outerPath is rebuilt for each outer ring and gets a copy of innerPath
     * appended for each inner ring.
     */
    private Path outerPath = null;
    private Path innerPath = null;
    /**
     * Rebuilt on each draw that has a non-empty list. Each value holds the degree-coordinate rings
     * of one item, and an item with a duplicate id overwrites the earlier entry.
     */
    private java.util.HashMap<String, RingSet> ringsById = null;
    /**
     * Fetched from the MapView on the first draw and reused on every later draw.
     */
    private Projection projection = null;
    /**
     * Set by addToMap and cleared by a successful removeFromMap.
     */
    private boolean                            added        = false;
    private MapView                            mapView      = null;

    /**
     * One outer ring plus the inner rings drawn as its holes, all in degrees. innerRings stays
     * null until the outer item has an inner list with at least one entry.
     */
    static class PolygonRing {
        CoordRing outerRing  = null;
        java.util.ArrayList<CoordRing> innerRings;
    }

    /**
     * The rings of one PolygonItem. rings stays null when no outer item was drawn, and every hit
     * test then skips the item.
     */
    static class RingSet {
        java.util.ArrayList<PolygonRing> rings;
    }
    
    /**
     * Keeps the caller's list itself, not a copy, and creates the reusable paints, paths and ring
     * map.
     */
    public PolygonOverlay(ArrayList<PolygonItem> polygonsParam)
    {
        polygons = polygonsParam;
        fillPaint =   new Paint();
        strokePaint = new Paint();
        outerPath   = new Path();
        innerPath   = new Path();
        ringsById   = new java.util.HashMap<String, RingSet>();
    }
    
    /**
     * Linear scan that returns the first item whose id equals the given one. A null id or a null
     * list gives null, so callers skip map entries keyed by null.
     */
    private PolygonItem findItemById(String id) {
        PolygonItem retPolygonItem = null;
        if(polygons != null) {
            for(int index=0; index<polygons.size(); index++) {
                PolygonItem polyItem = polygons.get(index);
                if(id!=null && id.equals( polyItem.getId() )) {
                    retPolygonItem = polyItem;
                    break;
                }
            }
        }
        return retPolygonItem;
    }
    
    /**
     * Builds a triangle in degrees around the tap, offset by 30 in E6 units (0.00003 degrees). For
     * latitudeE6 39900000 and longitudeE6 116400000 the vertices are (39.89997, 116.39997),
     * (39.89997, 116.40003) and (39.90003, 116.4), in the same (latitude, longitude) order as the
     * recorded rings.
     */
    private CoordRing buildTapTriangle(GeoPoint p) {
    	CoordRing tapTriangle = new CoordRing();
        //注意latitudeE6
        tapTriangle.addPoint((p.getLatitudeE6() - 30)/1e6, (p.getLongitudeE6() - 30)/1e6);
        tapTriangle.addPoint((p.getLatitudeE6() - 30)/1e6, (p.getLongitudeE6() + 30)/1e6);
        tapTriangle.addPoint((p.getLatitudeE6() + 30)/1e6, (p.getLongitudeE6())/1e6 );
        return tapTriangle;
    }
    
    /**
     * Returns one flag per non-null inner ring, true when RingIntersector reports an intersection
     * with the tap triangle. Null rings add no flag, so an empty or all-null list gives an empty
     * result, which callers treat the same as all true.
     */
    private ArrayList<Boolean> checkInnerRings(CoordRing tapTriangle, ArrayList<CoordRing> innerRings) {
        ArrayList<Boolean> counterExcludedFlags = new ArrayList<Boolean>();
        int ringCount = innerRings.size();
        for(int index=0;index<ringCount;index++) {
            CoordRing ringItem = innerRings.get(index);
            if(ringItem == null) {
                continue;
            }
            HitTestResult htResult = RingIntersector.intersect(ringItem, tapTriangle);
            counterExcludedFlags.add( htResult.isIntersecting() );
            // Each result is disposed as soon as its flag has been read.
            htResult.dispose();
            htResult = null;
        }
        return counterExcludedFlags;
    }
    
    /**
     * Disposes every recorded CoordRing and empties all lists and the map. draw calls it before
     * rebuilding, so disposed rings are never read again by hit tests.
     */
    private void clearRings() {
        if(ringsById == null) {
            return;
        }
        java.util.Iterator<HashMap.Entry<String, RingSet>> iterateKV = ringsById.entrySet().iterator();
        while(iterateKV.hasNext()) {
            HashMap.Entry<String, RingSet> ringSetKV = iterateKV.next();
            RingSet ringSetObj = ringSetKV.getValue();
            if(ringSetObj==null || ringSetObj.rings==null) {
                continue;
            }
            int pRingCount = ringSetObj.rings.size();
            for(int index=0;index<pRingCount;index++) {
                PolygonRing polyRingObj = ringSetObj.rings.get(index);
                if(polyRingObj == null) {
                    continue;
                }
                polyRingObj.outerRing.dispose();
                polyRingObj.outerRing = null;
                if(polyRingObj.innerRings==null) {
                    continue;
                }
                int innerCount = polyRingObj.innerRings.size();
                for(int tindex=0;tindex<innerCount;tindex++) {
                    CoordRing innerRingObj = polyRingObj.innerRings.get(tindex);
                    innerRingObj.dispose();
                }
                polyRingObj.innerRings.clear();
            }
            ringSetObj.rings.clear();
        }
        ringsById.clear();
    }
    
    /**
     * Rebuilds the shared innerPath from one inner item and appends its degree ring to innerRings.
     * Null points are skipped in both the ring and the path, so the two stay in step, and the
     * first non-null point starts the path with moveTo. The caller must copy innerPath into
     * outerPath before the next call, because the reset at the start throws it away.
     */
    private void buildInnerPath(PolygonItem.InnerPolygonItem itemPolygon,java.util.ArrayList<CoordRing> innerRings) {
        innerPath.reset();
        ArrayList<GeoPoint> innerGeoList = itemPolygon.getInnerGeoPnts();
        int pointCount = innerGeoList.size();
        boolean isFirstPoint = true;
        CoordRing onInnerRing = new CoordRing();
        for(int index=0; index<pointCount; index++) {
            GeoPoint gp = innerGeoList.get(index);
            if(gp == null) {
                continue;
            }
            // E6 values become degrees here, e.g. 39900000 gives 39.9, the same unit that
            // buildTapTriangle uses.
            onInnerRing.addPoint(gp.getLatitudeE6()/1e6, gp.getLongitudeE6()/1e6 );
            Point pi = projection.toPixels(gp, null);
            if( isFirstPoint ) {
                innerPath.moveTo(pi.x, pi.y);
                isFirstPoint = false;
            }
            else {
                innerPath.lineTo(pi.x, pi.y);
            }
        }
        innerRings.add(onInnerRing);
        innerPath.close();
    }
    
    /**
     * Same scheme as buildInnerPath, applied to the outer ring: the pixel outline goes into the
     * shared outerPath and the degree ring into polyRingObj.outerRing.
     */
    private void buildOuterPath(
            PolygonItem.OuterPolygonItem itemPolygon,
            PolygonRing  polyRingObj) {
        outerPath.reset();
        ArrayList<GeoPoint> outerGeoList = itemPolygon.getOuterGeoPnts();
        int pointCount = outerGeoList.size();
        boolean isFirstPoint = true;
        CoordRing onOuterRing = new CoordRing();
        for(int index=0; index<pointCount; index++) {
            GeoPoint gp = outerGeoList.get(index);
            if(gp == null) {
                continue;
            }
            onOuterRing.addPoint(gp.getLatitudeE6()/1e6, gp.getLongitudeE6()/1e6 );
            Point pi = projection.toPixels(gp, null);
            if( isFirstPoint ) {
                outerPath.moveTo(pi.x, pi.y);
                isFirstPoint = false;
            }
            else {
                outerPath.lineTo(pi.x, pi.y);
            }
        }
        polyRingObj.outerRing = onOuterRing;
        outerPath.close();
    }
    
    /**
     * Sets status 17 on every item that has an entry in ringsById. Items missing from the map, or
     * whose id is not found in the list, keep their status.
     */
    private void resetPolyStatus() {
        java.util.Iterator<HashMap.Entry<String, RingSet>> iterate = ringsById.entrySet().iterator();
        while(iterate.hasNext()) {
            HashMap.Entry<String, RingSet> ringSetKV = iterate.next();
            PolygonItem polyItem = findItemById( ringSetKV.getKey() );
            if(polyItem != null) {
                polyItem.setPolyStatus(17);
            }
        }
    }

    /**
     * Called only from removeFromMap, after the overlay has left the overlay list. It clears the
     * polygon list itself, the same object the caller passed in, and disposes all recorded rings.
     * The paint and path fields are null afterwards.
     */
    private void release()
    {
        if (fillPaint != null)
        {
            fillPaint = null;
        }

        if (strokePaint != null)
        {
            strokePaint = null;
        }

        if (outerPath != null)
        {
            outerPath.reset();
            outerPath = null;
        }

        if (innerPath != null)
        {
            innerPath.reset();
            innerPath = null;
        }

        if (polygons != null)
        {
            polygons.clear();
        }
        clearRings();
    }

    /*
	 * 将PolygonOverlay添加到地图上
	 */
    public void addToMap(MapView mapView)
    {
        // The stored map view lets removeFromMap tell whether addToMap was ever called.
        this.mapView = mapView;

        mapView.getOverlays().add(this);

        added = true;
    }

    /**
     * Turns only the first item found with status 18 back to 17; later items with 18 keep it.
     */
    public void cancelHighLightPolyStatus() {
        if(polygons == null) {
            return;
        }
        for(int index=0; index<polygons.size(); index++) {
            PolygonItem polyItem = polygons.get(index);
            if(polyItem.getPolyStatus() == 18) {
                polyItem.setPolyStatus(17);
                break;
            }
        }
    }
    
    /**
     * Works like cancelHighLightPolyStatus, but for status 19.
     */
    public void cancelReconnaissancePolyStatus() {
        if(polygons == null) {
            return;
        }
        for(int index=0; index<polygons.size(); index++) {
            PolygonItem polyItem = polygons.get(index);
            if(polyItem.getPolyStatus() == 19) {
                polyItem.setPolyStatus(17);
                break;
            }
        }
    }
    
    /**
     * Redraws every item and rebuilds ringsById in the same pass. An early return on a null or
     * empty list happens before clearRings, so the rings from the previous pass stay in place. The
     * shadow and when arguments are not used.
     */
    @Override
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when)
    {
        if (mapView == null)
        {
            return false;
        }

        if (projection == null)
        {
            projection = mapView.getProjection();
        }
        if (polygons == null)
        {
            return false;
        }
        if (polygons.size() <= 0)
        {
            return false;
        }
        int polySize = polygons.size();
        clearRings();
        for (int i = 0; i < polySize; i++)
        {
            RingSet ringSetObj = new RingSet();
            PolygonItem itemPolygon = polygons.get(i);
            if (itemPolygon == null)
            {
                continue;
            }
            // Both paints are reset for each item, so settings from the previous item, such as
            // stroke width or alpha, do not carry over.
            fillPaint.reset();
            fillPaint.setStyle(Style.FILL);
            strokePaint.reset();
            strokePaint.setStyle(Style.STROKE);
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(itemPolygon.getStrokeColor());
            strokePaint.setAlpha(itemPolygon.getStrokeAlpha());
            strokePaint.setStrokeWidth(itemPolygon.getStrokeWidth());
            
            // Status 19 and status 18 both fill with the highlight colour; any other status uses
            // the fill colour.
            if(itemPolygon.getPolyStatus() == 19) {
                fillPaint.setColor(itemPolygon.getHighlightColor() ); //侦察状态
            }
            else if(itemPolygon.getPolyStatus() == 18) {
                fillPaint.setColor(itemPolygon.getHighlightColor());//正常的高亮
            }
            else {
                fillPaint.setColor(itemPolygon.getFillColor());
            }
            // setAlpha must follow setColor, because setColor also sets the alpha channel; in the
            // other order the colour's own alpha would win.
            fillPaint.setAlpha(itemPolygon.getAlpha());
            ArrayList<PolygonItem.OuterPolygonItem> outerPolyList = itemPolygon.getOuterPolygonItems();
            // An item with no outer items still gets an empty RingSet, whose null rings list makes
            // hit tests skip it.
            if (outerPolyList == null || outerPolyList.size() <= 0)
            {
                ringsById.put(itemPolygon.getId(), ringSetObj);
                continue;
            }
            int ocount = outerPolyList.size();
            for (int j = 0; j < ocount; j++)
            {
                PolygonRing   polyRingObj = new PolygonRing();
                PolygonItem.OuterPolygonItem iopitem = outerPolyList.get(j);
                if (iopitem == null)
                {
                    continue;
                }
                // Order matters here: buildOuterPath resets outerPath, and each inner path is
                // appended before the next buildInnerPath call resets innerPath.
                buildOuterPath(iopitem, polyRingObj);
                ArrayList<PolygonItem.InnerPolygonItem> innerPolyList = iopitem.getInnerPolyItem();
                if (innerPolyList != null)
                {
                    int icount = innerPolyList.size();
                    for (int tempIndex = 0; tempIndex < icount; tempIndex++)
                    {
                        if(polyRingObj.innerRings == null) {
                            polyRingObj.innerRings = new java.util.ArrayList<CoordRing>();
                        }
                        PolygonItem.InnerPolygonItem ipitem = innerPolyList.get(tempIndex);
                        buildInnerPath(ipitem, polyRingObj.innerRings);
                        outerPath.addPath(innerPath);
                    }
                }
                // With even-odd filling, an area inside both the outer ring and an inner ring is
                // crossed twice and left unfilled, so inner rings show as holes. The stroke is
                // drawn after the fill so outlines stay on top.
                outerPath.setFillType(FillType.EVEN_ODD);
                canvas.drawPath(outerPath, fillPaint);
                canvas.drawPath(outerPath, strokePaint);
                if(ringSetObj.rings == null) {
                    ringSetObj.rings = new java.util.ArrayList<PolygonRing>();
                }
                ringSetObj.rings.add(polyRingObj);
            }
            // Keyed by item id. If two items share an id, the later one replaces the earlier
            // entry, while findItemById still returns the first matching item in the list.
            ringsById.put(itemPolygon.getId(), ringSetObj);
        }
        return true;
    }

    /**
     * Returns the first item whose recorded rings count as a hit for the tap, or null. Entries are
     * visited in HashMap order, which is unspecified, so with overlapping items the result does
     * not follow list order.
     */
    public PolygonItem getPolygonItem(GeoPoint p) {
        //三角形 Tap区域
        CoordRing tapTriangle = buildTapTriangle(p);
        if(ringsById == null) {
            return null;
        }
        java.util.Iterator<HashMap.Entry<String, RingSet>> iterate = ringsById.entrySet().iterator();
        while(iterate.hasNext()) {
            HashMap.Entry<String, RingSet> ringSetKV = iterate.next();
            PolygonItem polyItem = findItemById( ringSetKV.getKey() );
            if(polyItem == null) {
                continue;
            }
            RingSet ringSetObj = ringSetKV.getValue();
            if(ringSetObj==null || ringSetObj.rings==null) {
                continue;
            }
            HitTestResult htResult = null;
            int pRingCount = ringSetObj.rings.size();
            for(int index=0;index<pRingCount;index++) {
                PolygonRing polyRingObj = ringSetObj.rings.get(index);
                if(polyRingObj == null) {
                    continue;
                }
                if(polyRingObj.outerRing == null) {
                    continue;
                }
                htResult = RingIntersector.intersect(polyRingObj.outerRing, tapTriangle);
                if(htResult == null) {
                    continue;
                }
                
                //过虑内环
                boolean isIntersect = htResult.isIntersecting();
                // A non-intersecting outer result is the case treated as a hit; with no inner
                // rings the item is returned at once.
                if(isIntersect == false) {//点击在外环内, 在内环外的情况
                    if(polyRingObj.innerRings == null || polyRingObj.innerRings.size()<=0) {
                        htResult.dispose();
                        tapTriangle.dispose();
                        return polyItem;
                    }
                    java.util.ArrayList<Boolean> innerRingIntersects = checkInnerRings(tapTriangle, polyRingObj.innerRings);
                    // The item is returned when no tested inner ring gave false, including when
                    // the flag list is empty.
                    if( innerRingIntersects.contains(false) == false ) {//点击在内环外
                        innerRingIntersects.clear();
                        htResult.dispose();
                        tapTriangle.dispose();
                        return polyItem;
                    }
                    else {
                        innerRingIntersects.clear();
                        innerRingIntersects = null;
                        htResult.dispose();
                        htResult=null;
                        // Some inner ring gave false, so the remaining outer rings of this item
                        // are skipped and the search moves on to the next map entry.
                        break;
                    }
                }
                else {
                    htResult.dispose();
                    // Breaking on the last index ends the loop exactly as the loop condition
                    // would.
                    if(index == pRingCount-1)
                    {
                        break;
                    }
                }
            }
        }
        tapTriangle.dispose();
        tapTriangle = null;
        return null;
    }
    
    public ArrayList<PolygonItem> getPolygons()
    {
        return polygons;
    }

    /**
     * Checks only the map entry whose item equals polyItem, and its answer is final. The first
     * outer ring that counts as a hit or lands in a hole decides the result, and an intersecting
     * last ring gives false.
     */
    public boolean isClickInPolyArea(PolygonItem polyItem, GeoPoint p) {
        //三角形 Tap区域
        CoordRing tapTriangle = buildTapTriangle(p);
        if(ringsById == null) {
            return false;
        }
        java.util.Iterator<HashMap.Entry<String, RingSet>> iterate = ringsById.entrySet().iterator();
        while(iterate.hasNext()) {
            HashMap.Entry<String, RingSet> ringSetKV = iterate.next();
            PolygonItem polyItemDb = findItemById( ringSetKV.getKey() );
            if(polyItemDb == null) {
                continue;
            }
            if( polyItemDb.equals(polyItem) == false ) {
            	continue;
            }
            
            RingSet ringSetObj = ringSetKV.getValue();
            if(ringSetObj==null || ringSetObj.rings==null) {
                // An item recorded without rings is never a hit.
                return false;
            }
            HitTestResult htResult = null;
            int pRingCount = ringSetObj.rings.size();
            for(int index=0;index<pRingCount;index++) {
                PolygonRing polyRingObj = ringSetObj.rings.get(index);
                if(polyRingObj == null) {
                    continue;
                }
                if(polyRingObj.outerRing == null) {
                    continue;
                }
                htResult = RingIntersector.intersect(polyRingObj.outerRing, tapTriangle);
                if(htResult == null) {
                    continue;
                }
                //过虑内环
                boolean isIntersect = htResult.isIntersecting();
                if(isIntersect == false) {//点击在外环内, 在内环外的情况
                    if(polyRingObj.innerRings == null || polyRingObj.innerRings.size()<=0) {
                        return true;
                    }
                    java.util.ArrayList<Boolean> innerRingIntersects = checkInnerRings(tapTriangle, polyRingObj.innerRings);
                    if( innerRingIntersects.contains(false) == false ) {//点击在内环外
                        innerRingIntersects.clear();
                        htResult.dispose();
                        return true;
                    }
                    else {
                        innerRingIntersects.clear();
                        htResult.dispose();
                        return false;
                    }
                }
                else {
                    if(index == pRingCount-1)
                    {
                        return false;
                    }
                }
            }
        }
        tapTriangle.dispose();
        tapTriangle = null;
        return false;
    }
    
    //如果返回为true, 则表示当用户位于某个Polygon范围内, 返回false则表示位于Polygon以外
    public boolean isClickInPolyArea(GeoPoint p) {
        //三角形 Tap区域
        CoordRing tapTriangle = buildTapTriangle(p);
        if(ringsById == null) {
            return false;
        }
        java.util.Iterator<HashMap.Entry<String, RingSet>> iterate = ringsById.entrySet().iterator();
        while(iterate.hasNext()) {
            HashMap.Entry<String, RingSet> ringSetKV = iterate.next();
            PolygonItem polyItem = findItemById( ringSetKV.getKey() );
            if(polyItem == null) {
                continue;
            }
            RingSet ringSetObj = ringSetKV.getValue();
            if(ringSetObj==null || ringSetObj.rings==null) {
                continue;
            }
            HitTestResult htResult = null;
            int pRingCount = ringSetObj.rings.size();
            for(int index=0;index<pRingCount;index++) {
                PolygonRing polyRingObj = ringSetObj.rings.get(index);
                if(polyRingObj == null) {
                    continue;
                }
                if(polyRingObj.outerRing == null) {
                    continue;
                }
                htResult = RingIntersector.intersect(polyRingObj.outerRing, tapTriangle);
                if(htResult == null) {
                    continue;
                }
                //过虑内环
                boolean isIntersect = htResult.isIntersecting();
                if(isIntersect == false) {//点击在外环内, 在内环外的情况
                    if(polyRingObj.innerRings == null || polyRingObj.innerRings.size()<=0) {
                        return true;
                    }
                    java.util.ArrayList<Boolean> innerRingIntersects = checkInnerRings(tapTriangle, polyRingObj.innerRings);
                    if( innerRingIntersects.contains(false) == false ) {//点击在内环外
                        innerRingIntersects.clear();
                        htResult.dispose();
                        return true;
                    }
                    else {
                        // Unlike getPolygonItem, a tap in a hole of any outer ring ends the whole
                        // search with false instead of moving on to the next item.
                        innerRingIntersects.clear();
                        htResult.dispose();
                        return false;
                    }
                }
                else {
                    if(index == pRingCount-1)
                    {
                        break;
                    }
                }
            }
        }
        tapTriangle.dispose();
        tapTriangle = null;
        return false;
    }

    /**
     * True when any item in the list has status 19. onTap uses it to skip hit testing entirely.
     */
    public boolean isHaveReconnaissancePoly() {
        boolean isHaveReconnaissancePoly = false;
        if(polygons == null) {
            return isHaveReconnaissancePoly;
        }
        int plength = polygons.size();
        for(int index=0; index<plength; index++) {
            PolygonItem polyItem = polygons.get(index);
            if(polyItem.getPolyStatus() == 19) {
                isHaveReconnaissancePoly = true;
                break;
            }
        }
        return isHaveReconnaissancePoly;
    }
    
    /**
     * Hit-tests the tap against the rings from the last draw, marks the first item hit with status
     * 18 and passes it to the four-argument onTap. While any item has status 19, the tap goes
     * straight to the superclass and no status changes.
     */
    @Override
    public boolean onTap(GeoPoint p, MapView mapView)
    {
        //判断地图控件是否为空
        if (mapView == null) {
            return super.onTap(p, mapView);
        }
        if (ringsById == null) {
            return super.onTap(p, mapView);
        }
        if( isHaveReconnaissancePoly() ) {
            //侦察模式
            return super.onTap(p, mapView);
        }
        
        //三角形 Tap区域
        CoordRing tapTriangle = buildTapTriangle(p);
        //重设状态
        resetPolyStatus();
        // resetPolyStatus has already set every recorded item back to 17, so after this pass at
        // most one recorded item holds 18.
        java.util.Iterator<HashMap.Entry<String, RingSet>> iterate = ringsById.entrySet().iterator();
        while(iterate.hasNext()) {
            HashMap.Entry<String, RingSet> ringSetKV = iterate.next();
            PolygonItem polyItem = findItemById( ringSetKV.getKey() );
            if(polyItem == null) {
                continue;
            }
            RingSet ringSetObj = ringSetKV.getValue();
            if(ringSetObj==null || ringSetObj.rings==null) {
                continue;
            }
            HitTestResult htResult = null;
            int pRingCount = ringSetObj.rings.size();
            for(int index=0;index<pRingCount;index++) {
                PolygonRing polyRingObj = ringSetObj.rings.get(index);
                if(polyRingObj == null) {
                    continue;
                }
                if(polyRingObj.outerRing == null) {
                    continue;
                }
                htResult = RingIntersector.intersect(polyRingObj.outerRing, tapTriangle);
                if(htResult == null) {
                    continue;
                }
                
                //过虑内环
                boolean isIntersect = htResult.isIntersecting();
                if(isIntersect == false) {//点击在外环内, 在内环外的情况
                    if(polyRingObj.innerRings == null || polyRingObj.innerRings.size()<=0) {
                        // Status 18 is set before the hook runs, so an override already sees the
                        // item marked.
                        polyItem.setPolyStatus(18);
                        onTap(p, mapView, polyItem, true);
                        htResult.dispose();
                        tapTriangle.dispose();
                        // The redraw posted 5 ms later repaints the hit item with its highlight
                        // colour. Returning false here skips the superclass.
                        mapView.postInvalidateDelayed(5);
                        return false;
                    }
                    java.util.ArrayList<Boolean> innerRingIntersects = checkInnerRings(tapTriangle, polyRingObj.innerRings);
                    if( innerRingIntersects.contains(false) == false ) {//点击在内环外
                        polyItem.setPolyStatus(18);
                        onTap(p, mapView, polyItem, true);
                        innerRingIntersects.clear();
                        htResult.dispose();
                        tapTriangle.dispose();
                        mapView.postInvalidateDelayed(5);
                        return false;
                    }
                    else {
                        innerRingIntersects.clear();
                        innerRingIntersects = null;
                        htResult.dispose();
                        htResult=null;
                        // A tap in a hole of this item moves the search on to the next item.
                        break;
                    }
                }
                else {
                    htResult.dispose();
                }
            }
        }
        // On a miss the hook receives null and false, and the superclass result is returned.
        onTap(p, mapView, null, false);
        tapTriangle.dispose();
        tapTriangle = null;
        mapView.postInvalidateDelayed(5);
        return super.onTap(p, mapView);
    }
    
    /**
     * 点击回调，由子类重写。点击命中某个多边形时传入该多边形与true，未命中时传入null与false
     * @param item 被点击的多边形，未命中时为null
     */
    public boolean onTap(GeoPoint p, MapView mapView, PolygonItem item, boolean isInOuterRing)
    {
    	// The tap handler above ignores this return value.
    	return false;
    }
    
    /**
     * Throws if addToMap was never called. Returns false if the overlay was already removed,
     * because mapView is kept after removal while added is cleared. Resources are released only
     * after a successful removal.
     */
    public boolean removeFromMap()
    {
        if (mapView == null)
        {
            throw new UnsupportedOperationException("PolygonOverlay must be added to map frist!");
        }
        if (!added)
        {
            return false;
        }

        boolean result = mapView.getOverlays().remove(this);

        if (result)
        {
            release();
            added = false;
        }

        return result;
    }


    /*
	 * 设置 图形信息 
	 */
    public void setPolygons(ArrayList<PolygonItem> items)
    {
        // Replaces the list reference without touching ringsById, so until the next draw, hit
        // tests look up the old entries' ids in the new list.
        this.polygons = items;
    }

    /**
     * Holds the caller's list by reference, so the caller's changes show up on the next draw, and
     * release empties the caller's list too.
     */
    private ArrayList<PolygonItem> polygons = null;
    
}
