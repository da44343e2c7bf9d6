package fenrolio.system3d.model;

import java.awt.Color;

import fenrolio.system3d.geometry.Model3DEG;
import fenrolio.system3d.renderer.QuadrangleElement3DEG;

public class ArrowModel3DEG extends Model3DEG {
  private double L = 3;
  private double h = 1;
  private int N = 10;
  private Color color = Color.black;

  
  /**
   * コンストラクター どんな形状が作られるかの定義ブロック
   */
  public ArrowModel3DEG() {
    super();
    // The array holds one element per shaft segment plus four arrowhead faces (4 around × 1
    // along), so the default N = 10 gives 14.
    element = new QuadrangleElement3DEG[N + 4];
    for (int j = 0; j < N + 4; j++)
      element[j] = new QuadrangleElement3DEG();
    make();
  }
  public ArrowModel3DEG(int m) {
    // N has to be set before the array is sized, because the size is fixed here and make() fills
    // exactly N + 4 slots.
    super(); { N = m;}
    element = new QuadrangleElement3DEG[N + 4];
    for (int j = 0; j < N + 4; j++)
      element[j] = new QuadrangleElement3DEG();
    make();
  }
  public ArrowModel3DEG(double l, Color c) {
    super();
    {L = l; color = c;}
    element = new QuadrangleElement3DEG[N + 4];
    for (int j = 0; j < N + 4; j++)
      element[j] = new QuadrangleElement3DEG();
    make();
  }
  public void setLength(double l) {L = l;make();} //軸の長さをセット
  public void setLength(double l, double hh) {L = l; h = hh;make();} //矢印の長さをセット(軸の長さ、矢印の長さ)
  /**
   * サイズを直接設定するメソッド 配列の要素数が1だと軸の長さをセット、3だと(軸の長さ、矢印の長さ)がセットされる
   */
  public void setSize(double[] l) { 
    if (l.length == 1) setLength(l[0]);
    if (l.length == 3) setLength(l[0], l[1]);
  }
  //色のセット(色)
  public void setColor(Color color) {this.color = color;make();}
  
  
  //矢印のデータをelement[0]から順番に入れる
  public void make() {
    // Line fills element[0..N-1] with the shaft and returns N, which is where Tube writes the four
    // head faces, so the total is the N + 4 the constructors allocate. With the defaults the head
    // runs from z = 3 to z = 4 and starts at a half-width of h / 7 ≈ 0.143.
    Tube(Line(0, 0, 0, 0, 0, 0, L, color, N), 0, 0, L, 0, 0, L + h,  h / 7, h / 7, 0, 0, color, 4, 1, 0, 0, 4, 1);
  }
  /**
   * 矢印のデータを入れるメソッド
   * @param base セットする開始点の番号
   * @param x1 2点のx座標
   * @param y1 2点のy座標
   * @param z1 2点のz座標(点1、始点)
   * @param x0 2点のx座標
   * @param y0 2点のy座標
   * @param z0 2点のz座標(点0、座標)
   * @param a 点1のX軸方向の幅
   * @param b 点1のY軸方向の幅
   * @param a1 点0のX軸方向の幅
   * @param b1 点0のY軸方向の幅
   * @param scolor 色
   * @param N2 周方向の分割数(矢印を四角くするには4を設定する)
   * @param N3 軸方向の分割数(矢印を四角くするには1を設定する)
   * @param N4 周方向の開始番号
   * @param N5 軸方向の開始番号
   * @param N6 軸方向の終了番号
   * @param N7 周方向の終了番号
   * @return 次の素子の番号を返す
   */
  public int Tube(int base, 
      double x1, double y1, double z1,
      double x0, double y0, double z0,
      double a, double b,
      double a1, double b1,Color scolor,
      int N2, int N3,int N4,int N5,int N6,int N7) 
  {
    double[] p1=new double[3];
    double[] p2=new double[3];
    double[] p3=new double[3];
    double[] p4=new double[3];
    // z0 must differ from z1, since every ratio below divides by z00.
    double z00=(z0-z1);
    for(int j=N5;j<N6;j++){
      double r1=z00*((double)j/(double)N3);
      double r0=z00*((double)(j+1)/(double)N3);
      double aa1=(a*(1-r1/z00)+a1*(r1/z00));
      double aa0=(a*(1-r0/z00)+a1*(r0/z00));
      double b1b=(b*(1-r1/z00)+b1*(r1/z00));
      double b0b=(b*(1-r0/z00)+b1*(r0/z00));
      double x1b=(1-r1/z00)*x1+(r1)/z00*x0;
      double y1b=(1-r1/z00)*y1+(r1)/z00*y0;
      double x0b=(1-r0/z00)*x1+(r0)/z00*x0;
      double y0b=(1-r0/z00)*y1+(r0)/z00*y0;          
      for(int i=N4;i<N7;i++){
        double th1=6.2831853*((double)i/(double)N2);
        double th0=6.2831853*((double)(i+1)/(double)N2);
  
        p1[0]=aa1*Math.cos(th1)+x1b;
        p1[1]=b1b*Math.sin(th1)+y1b;
        p1[2]=r1+z1;
        p2[0]=aa1*Math.cos(th0)+x1b;
        p2[1]=b1b*Math.sin(th0)+y1b;
        p2[2]=r1+z1;
        p3[0]=aa0*Math.cos(th0)+x0b;
        p3[1]=b0b*Math.sin(th0)+y0b;
        p3[2]=r0+z1;
        p4[0]=aa0*Math.cos(th1)+x0b;
        p4[1]=b0b*Math.sin(th1)+y0b;
        p4[2]=r0+z1;
        // When one end has zero width, its two corners coincide. The vertices are reordered so
        // that the shared corner is both first and last, which leaves the first three distinct.
        if(j==0&&a==0&&b==0){
          element[base+(j-N5)*(N7-N4)+(i-N4)].setVertex(p2[0],p2[1],p2[2],p3[0],p3[1],p3[2],p4[0],p4[1],p4[2],p1[0],p1[1],p1[2]);
          element[base+(j-N5)*(N7-N4)+(i-N4)].type=3;
        }
        else if(j==N3-1&&a1==0&&b1==0){
          element[base+(j-N5)*(N7-N4)+(i-N4)].setVertex(p4[0],p4[1],p4[2],p1[0],p1[1],p1[2],p2[0],p2[1],p2[2],p3[0],p3[1],p3[2]);
          element[base+(j-N5)*(N7-N4)+(i-N4)].type=3;

        }else{
          element[base+(j-N5)*(N7-N4)+(i-N4)].setVertex(p1[0],p1[1],p1[2],p2[0],p2[1],p2[2],p3[0],p3[1],p3[2],p4[0],p4[1],p4[2]);
          element[base+(j-N5)*(N7-N4)+(i-N4)].type=4;
        }
        element[base+(j-N5)*(N7-N4)+(i-N4)].color = scolor;
      }
    
    }
    
    return base+(N6-N5)*(N7-N4); //次の素子の番号を返す
  }
  
  /**
   * （線分のデータの作成）(番目、スタートのx座標、y座標、z座標、エンドのx座標、y座標、z座標、色、セグメントの個数) → 次の番目
   * @param k 何番目から入れるか
   * @param x0 ラインの1点目のx座標
   * @param y0 ラインの1点目のy座標
   * @param z0 ラインの1点目のz座標
   * @param x1 ラインの2点目のx座標
   * @param y1 ラインの2点目のy座標
   * @param z1 ラインの2点目のz座標
   * @param color 色
   * @param N セグメントの個数
   * @return 次の番目を返す
   */
  public int Line(int k, 
      double x0, double y0, double z0,
      double x1, double y1, double z1,
      Color color,
      int N)
  {
    for (int hj = 0; hj < N; hj++) {
      // At hj = 0 the segment starts at the second point (x1, y1, z1), and at hj = N it ends at
      // the first. For example, with N = 10 from (0,0,0) to (0,0,3), segment 0 runs from z = 3 to
      // z = 2.7. N must be at least 1 for any segment to be written.
      element[k + hj].setVertex((x0 * hj + x1 * (N - hj)) / N, (y0 * hj + y1 * (N - hj)) / N, (z0 * hj + z1 * (N - hj)) / N, //p1
          (x0 * (hj+1) + x1 * (N - (hj+1))) / N, (y0 * (hj+1) + y1 * (N - (hj+1))) / N, (z0 * (hj+1) + z1 * (N - (hj+1))) / N, //p2
          0, 0, 0, //p3
          0, 0, 0); //p4
      element[k + hj].color = color;
      element[k + hj].type = 2;
    }
    return k + N;
  }
}
