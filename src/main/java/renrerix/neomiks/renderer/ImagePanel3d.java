/*
 * Flat image element for the 3D geometry: vertex[0] holds its position, info[0] and info[1] hold
 * its width and height, and image holds the picture drawn. Position and size are set separately,
 * and setVertex passes zeros for the other three vertices.
 */
package renrerix.neomiks.renderer;

import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.Vector3DEG;

import java.awt.Image;

/**
 * ３Ｄ直接対応の板ポリゴン
 */
public class ImagePanel3d extends Element3DEG{

	/**
	 * イメージパネル
	 */
	public ImagePanel3d(){
		vertex[0] = new Vector3DEG();
		vertex[1] = new Vector3DEG();
		vertex[2] = new Vector3DEG();
		vertex[3] = new Vector3DEG();
		type = 8;
	}
	public ImagePanel3d(double x, double y, double z, Image img, double w, double h){
		vertex[0] = new Vector3DEG(x,y,z);
		vertex[1] = new Vector3DEG(0,0,0);
		vertex[2] = new Vector3DEG(0,0,0);
		vertex[3] = new Vector3DEG(0,0,0);
		info[0] = w;
		info[1] = h;
		type = 8;
		image = img;
	}
	/**
	 * 位置を変更する
	 * @param x
	 * @param y
	 * @param z
	 */
	public void setVertex(double x, double y, double z){
		setVertex(x, y, z, 0,0,0,0,0,0,0,0,0);
	}
	/**
	 * イメージを設定する（サイズは変更しない）
	 * @param img
	 */
	public void setImage(Image img, double w, double h){
		// w and h are ignored here; setSize changes the size.
		image = img;
	}
	public void setSize(double w, double h){
		info[0] = w;
		info[1] = h;
	}
}
