/*
 * Tests by ray casting whether a point lies inside, on an edge of, or outside a polygon of
 * latitude/longitude vertices. isPointInPolygon first rejects points outside the bounding box from
 * getMaxRect. It then asks isIntersersectant about every edge, closing the polygon from the last
 * vertex back to the first, and decides by the parity of the crossings. Coordinates are scaled by
 * 1e6 and many comparisons truncate to int, so 39.9087654 becomes 39908765 and equality means the
 * same micro-degree.
 */
package com.teldalia.kt.utils;

import android.graphics.Rect;

import com.amap.api.location.DPoint;

public class AreaLine {

    /**
     * 判断目标点是否在多边形内(poly一定是闭合的)
     *
     * @param targetPoint 目标点坐标
     * @param polygonPoints       多边形顶点坐标数组
     *
     * @return 1 目标点在多边形区域内
     *         0 目标点在多边形边上
     *        -1 目标点不在多边形区域内
     */
    public static int isPointInPolygon(DPoint targetPoint, DPoint[] polygonPoints) {

        //如果不在多边形的最大外接矩形内直接返回
        if (!getMaxRect(polygonPoints).contains((int)(targetPoint.getLatitude()*1e6), (int)(targetPoint.getLongitude()*1e6))) {
            // Rect holds latitude as x and longitude as y, and its contains check is half-open. A
            // point on the box's maximum latitude or longitude therefore counts as outside, and
            // vertices that all share one latitude or longitude give an empty box that rejects
            // every point.
            return -1;
        }
        // 交点数量
        int iIntersectionCount = 0;
        // 遍历多边形的各顶点时，起始顶点和终止顶点之间的交点
        int iIntersectionCountCurrent = 0;
        for (int i = 0; i < polygonPoints.length; i++) {
            // 最后一条边连接末顶点和首顶点
            if (i == (polygonPoints.length - 1)) {
                iIntersectionCountCurrent = isIntersersectant(targetPoint, polygonPoints[i],
                        polygonPoints[0]);
            } else {
                iIntersectionCountCurrent = isIntersersectant(targetPoint, polygonPoints[i],
                        polygonPoints[i + 1]);
            }
            // 如果目标点正好在多边形的边上，直接返回0
            if (iIntersectionCountCurrent == 0) {
                return 0;
            }
            // 累计交点
            else if (iIntersectionCountCurrent == 1) {
                iIntersectionCount = iIntersectionCount + 1;
            }
        }

        // 交点数量为0或者偶数时返回-1，奇数返回1
        if (iIntersectionCount % 2 == 0) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * 判断目标点p与边start-end是否相交
     * 
     * @param p 目标点
     * @param start 边起点
     * @param end 边终点
     * @return 1 相交
     *         0 目标点在边上
     *        -1 不相交
     */
    private static int isIntersersectant(DPoint p, DPoint start, DPoint end) {
        // 取近似值，可引入精度控制
        double tmp;
        double departureLatitude1;
        double destinationLatitude1;
        // Sorts the edge ends so that departure holds the smaller scaled latitude and destination
        // the larger; the longitudes below are sorted the same way.
        if (start.getLatitude() * 1e6 > end.getLatitude() * 1e6) {
            tmp = start.getLatitude() * 1e6;
            departureLatitude1 = end.getLatitude() * 1e6;
            destinationLatitude1 = tmp;
        } else {
            departureLatitude1 = start.getLatitude() * 1e6;
            destinationLatitude1 = end.getLatitude() * 1e6;
        }
        double departureLongitude1;
        double destinationLongitude1;
        if (start.getLongitude() * 1e6 > end.getLongitude() * 1e6) {
            tmp = start.getLongitude() * 1e6;
            departureLongitude1 = end.getLongitude() * 1e6;
            destinationLongitude1 = tmp;
        } else {
            departureLongitude1 = start.getLongitude() * 1e6;
            destinationLongitude1 = end.getLongitude() * 1e6;
        }
        // 点的经度须在边的最小值和最大值中间，且纬度不小于边的最小纬度
        double p_latitude = p.getLatitude() * 1e6;
        // Only an edge whose longitude span covers the point can meet the ray, and an edge lying
        // wholly at higher latitude than the point cannot.
        if (p.getLongitude() * 1e6 < departureLongitude1
                || p.getLongitude() * 1e6 > destinationLongitude1) {
            return -1;
        } else if (p_latitude < departureLatitude1) {
            return -1;
        } else {
            // 边的两端经度相同
            if ((int)destinationLongitude1 == (int)departureLongitude1) {
                if (p.getLatitude() * 1e6 > departureLatitude1 && p.getLatitude() * 1e6 < destinationLatitude1) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                // 点的经度在边经度的范围内
                double currentLatitude = start.getLatitude()*1e6+(p.getLongitude()*1e6-start.getLongitude()*1e6)
                        *(end.getLatitude()*1e6-start.getLatitude()*1e6)/(end.getLongitude()*1e6-start.getLongitude()*1e6);
                if ((int)currentLatitude == (int)(p.getLatitude()*1e6)) {
                    return 0;
                } else if (currentLatitude > p.getLatitude() * 1e6) {
                    return -1;
                } else {
                    // A crossing at the edge's larger-longitude end is skipped, so a vertex shared
                    // by edges on both sides of the point's longitude counts once, not twice.
                    if ((int)destinationLongitude1 == (int)(p.getLongitude() * 1e6)) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }
        }
    }

    /**
     * 根据多边形区域顶点集合points，得到它的外接最大矩形
     * 
     * @param points 多边形区域顶点集合
     * @return 该区域的最大外接矩形
     */
    private static Rect getMaxRect(DPoint[] points) {
        // Needs at least one vertex, which checkAreaAlert ensures with its size check. Scaled
        // values fit an int, since 180 degrees becomes 180,000,000.
        double minLatitude = points[0].getLatitude()*1e6;
        double maxLatitude = points[0].getLatitude()*1e6;
        double minLongitude = points[0].getLongitude()*1e6;
        double maxLongitude = points[0].getLongitude()*1e6;
        for (int i = 1; i < points.length; i++) {
            if (points[i].getLatitude()*1e6 < minLatitude) {
                minLatitude = points[i].getLatitude()*1e6;
            }
            if (points[i].getLatitude()*1e6 > maxLatitude) {
                maxLatitude = points[i].getLatitude()*1e6;
            }
            if (points[i].getLongitude()*1e6 < minLongitude) {
                minLongitude = points[i].getLongitude()*1e6;
            }
            if (points[i].getLongitude()*1e6 > maxLongitude) {
                maxLongitude = points[i].getLongitude()*1e6;
            }
        }
        return new Rect((int)minLatitude, (int)minLongitude, (int)maxLatitude, (int)maxLongitude);
    }
}
