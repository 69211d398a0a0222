/*
 * Serializable value object for one point of interest from a reverse-geocode reply, with a
 * toString that prints every field.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public class PoiInfo implements Serializable {

	/**
	 * A fixed id keeps deserialization from depending on a hash computed from the class.
	 */
	private static final long serialVersionUID = 1868003987154138573L;
	public double naviPointX;
	public double naviPointY;
	/**
	 * 地址坐标x
	 */
	public double longitude;
	/**
	 * 地址坐标y
	 */
	public double latitude;
	/**
	 * POI名称
	 */
	public String name;
	/**
	 * POI 地址
	 */
	public String address;

	/*
	 * POI电话
	 */
	public String telephone;
	/**
	 * POI类型
	 */
	public String type;
	/**
	 * POI编码
	 */
	public String pid;
	/**
	 * POI所在区域行政编号
	 */
	public int adminCode;
	/**
	 * POI所在区域城市编号
	 */
	public int cityCode;
	/**
	 * POI所在行政区域
	 */
	public String district;

	/**
	 * 面域的点数组
	 */
	public double[] shape;

	/**
	 * 带上中心点的范围内距离
	 */
	public double distance;

	@Override
	public String toString() {
		// Prints longitude as x and latitude as y, and shape through Arrays.toString, which prints
		// null for a null array.
		return "PoiInfo [pid=" + pid + ", name=" + name + ", x=" + longitude
				+ ", y=" + latitude + ", address=" + address + ", adminCode="
				+ adminCode + ", cityCode=" + cityCode + ", telephone="
				+ telephone + ", type=" + type + ", shape="
				+ Arrays.toString(shape) + ", naviPointX=" + naviPointX
				+ ", naviPointY=" + naviPointY + ", district=" + district + ", distance="+ distance + "]";
	}

	public PoiInfo() {

	}
}
