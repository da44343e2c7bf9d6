/*
 * Builds a 3D coordinate-axis figure as one fixed array of renderer elements: three axis lines
 * from the origin, each split into N segments, a text label at each axis end, and a four-faced
 * pyramid arrowhead on each axis. A constructor sizes the array once and calls make, which fills
 * the slots in a fixed order through Line and Tube; each of these returns the next free index so
 * the calls can be chained. Every setter changes the shape fields and calls make again, which
 * overwrites the same slots, so the slot count set at construction must match what make writes.
 */
package fenrolio.system3d.model;

import java.awt.Color;
import java.awt.Font;

import fenrolio.system3d.geometry.Model3DEG;
import fenrolio.system3d.renderer.QuadrangleElement3DEG;

public class AxisModel3DEG extends Model3DEG {
  /**
   * Shaft lengths; each arrowhead runs from L to L+h on its axis, so with the defaults the tips
   * sit at 4.
   */
  private double Lx = 3;
  private double Ly = 3;
  private double Lz = 3;
  /**
   * Arrowhead lengths; also the distance from shaft end to label, and divided by 7 they give the
   * distance of the pyramid base corners from the axis.
   */
  private double hx = 1;
  private double hy = 1;
  private double hz = 1;
  private int N = 10;
  private Color xcolor = Color.blue;
  private Color ycolor = Color.green;
  private Color zcolor = Color.red;
  private String xstr = "X";
  private String ystr = "Y";
  private String zstr = "Z";
  private Font font = new Font("serif", Font.BOLD, 22);
  
  /**
   * コンストラクター どんな形状が作られるかの定義ブロック
   */
  public AxisModel3DEG() {
    super();
    // 3*N line segments, 3 labels and 12 pyramid faces (three Tube calls of 4 elements each); with
    // N=10 that is 45 slots.
    element = new QuadrangleElement3DEG[3 * N + 3 + 12];
    for (int j = 0; j < 3 * N + 3 + 12; j++)
      element[j] = new QuadrangleElement3DEG();
    make();
    setEmission(1.0);
  }
  
  /**
   * コンストラクター どんな形状が作られるかの定義ブロック
   */
  public AxisModel3DEG(int m) {
    super();
    {N = m;}
    element = new QuadrangleElement3DEG[3 * N + 3 + 12];
    for (int j = 0; j < 3 * N + 3 + 12; j++)
      element[j] = new QuadrangleElement3DEG();
    make();
    setEmission(1.0);
  }
  
  /**
   * コンストラクター どんな形状が作られるかの定義ブロック
   */
  public AxisModel3DEG(double l, Color cx) {
    // Only the shaft lengths change here, so the heads stay 1 long and the tips land at l+1,
    // unlike setLength, which splits the given total.
    super();
    {Lx = l; Ly = l; Lz = l;
    xcolor = cx; ycolor = cx; zcolor = cx;}
    element = new QuadrangleElement3DEG[3 * N + 3 + 12];
    for (int j = 0; j < 3 * N + 3 + 12; j++)
      element[j] = new QuadrangleElement3DEG();
    make();
    setEmission(1.0);
  }
  
  /**
   * コンストラクター どんな形状が作られるかの定義ブロック
   */
  public AxisModel3DEG(double l, Color cx, Color cy, Color cz) {
    super();
    {Lx = l; Ly = l; Lz = l;
    xcolor = cx; ycolor = cy; zcolor = cz;}
    element = new QuadrangleElement3DEG[3 * N + 3 + 12];
    for (int j = 0; j < 3 * N + 3 + 12; j++)
      element[j] = new QuadrangleElement3DEG();
    make();
    setEmission(1.0);
  }
  
  /*
   * 軸線の長さを設定
   */
  public void setLength(double lx, double ly, double lz) {Lx = lx * .8; Ly = ly * .8;  Lz = lz * .8; hx = lx * .2;hy = ly * .2;hz = lz * .2;make();}
  /**
   * 軸線の長さを設定
   * @param lx 各軸の長さ
   */
  public void setLength(double lx) {Lx = lx * .8; Ly = lx * .8;  Lz = lx * .8; hx = lx * .2;hy = lx * .2;hz = lx * .2;make();}
  
  /*
   * 軸とその先端の矢印の長さを設定
   */
  public void setSize(double[] l) { 
    // Only arrays of length 1 or 3 do anything; any other length leaves the model unchanged.
    // setLength gives 80% to the shaft and 20% to the head, e.g. setLength(5) makes each shaft 4
    // and each head 1, so the tip is at 5.
    if (l.length == 1) setLength(l[0]);
    if (l.length == 3) setLength(l[0], l[1], l[2]);
  }
  
  /**
   * 軸先端の字の内容を設定(配列の要素数が3のときのみ)
   * @param text 文字列
   */
  public void setText(String[] text) {if (text.length == 3) setString(text[0], text[1], text[2]);} //字のセット(字)
  
  /**
   * 軸先端の字の内容を設定(配列の要素数が3のときのみ)
   * @param text 文字列
   */
  public void setString(String[] text) {if (text.length == 3) setString(text[0], text[1], text[2]);} //字のセット(字)
  
  /**
   * 軸色のセット
   * @param xcolor X軸線の色
   * @param ycolor Y軸線の色
   * @param zcolor Z軸線の色
   */
  public void setColor(Color xcolor, Color ycolor, Color zcolor) {this.xcolor = xcolor; this.ycolor = ycolor; this.zcolor = zcolor;make();}
  /**
   * 軸色のセット
   * @param xcolor 軸の色
   */
  public void setColor(Color xcolor) {this.xcolor = xcolor; this.ycolor = xcolor;  this.zcolor = xcolor;make();}
  
  /**
   * 軸先端の字の内容を設定
   * @param xstr, ystr, zstr 文字列
   */
  public void setString(String xstr, String ystr, String zstr) {this.xstr = xstr; this.ystr = ystr;  this.zstr = zstr;make();}
  
  /**
   * 文字のfontを設定
   * @param font フォント
   */
  public void setFont(Font font) {this.font = font;make();}
  
  //軸線、軸先端の字、矢印のデータをelement[0]から順番に入れる
  public void make() {
    // The innermost call fills slots 0..N-1 with X segments and returns N, the next fills N..2N-1
    // with Y, the outer one fills 2N..3N-1 with Z, so hb starts at 3N.
    int hb = Line(Line(Line(0, 0, 0, 0, Lx, 0, 0, xcolor, N), 0, 0, 0, 0, Ly, 0, ycolor, N), 0, 0, 0, 0, 0, Lz, zcolor, N);
    //矢印を四角にするにはX軸方向の角分割=4, Y軸=1を設定する
    element[hb].setVertex(Lx + hx, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // A type 5 label uses only its first vertex as the anchor, placed at the arrow tip Lx+hx.
    element[hb].string = xstr; element[hb].type = 5; element[hb].font = font; element[hb].color = xcolor; 
    hb += 1;
    element[hb].setVertex(0, Ly + hy, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    element[hb].string = ystr; element[hb].type = 5; element[hb].font = font; element[hb].color = ycolor; 
    hb += 1;
    element[hb].setVertex(0, 0, Lz + hz, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    element[hb].string = zstr; element[hb].type = 5; element[hb].font = font; element[hb].color = zcolor; 
    hb += 1;
    // Tube always extrudes along z, so the X head is first built on the Z axis from Lx to Lx+hx.
    // With a=b=hx/7, a1=b1=0, N2=4, N3=1 and ranges 0..1 and 0..4, it writes one ring of four
    // triangles: base corners at angles 0, π/2, π and 3π/2, apex at (0,0,Lx+hx), and it returns
    // hb+4.
    hb = Tube(hb, 0, 0, Lx, 0, 0, Lx + hx,  hx / 7, hx / 7, 0,0, xcolor, 4, 1, 0, 0, 4, 1);
    // A quarter turn about Y carries points on the Z axis onto the X axis, moving the four faces
    // just written (hb-4 to hb-1) into place.
    element[hb-4].rotY(1.57075); element[hb-3].rotY(1.57075); element[hb-2].rotY(1.57075); element[hb-1].rotY(1.57075);
    hb = Tube(hb, 0, 0, Ly, 0, 0, Ly + hy,  hy / 7, hy / 7, 0,0, ycolor, 4, 1, 0, 0, 4, 1);
    // A quarter turn about X carries the Z-axis pyramid onto the Y axis in the same way.
    element[hb-4].rotX(-1.57075); element[hb-3].rotX(-1.57075); element[hb-2].rotX(-1.57075); element[hb-1].rotX(-1.57075);
    // The Z head already lies on its axis, and its return value is not needed because these are
    // the last slots.
    Tube(hb, 0, 0, Lz, 0, 0, Lz + hz,  hz / 7, hz / 7, 0,0, zcolor, 4, 1, 0, 0, 4, 1);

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
    // At step hj, p1 is (x0*hj + x1*(N-hj))/N, so segments start at the second point and walk
    // toward the first: Line(0, 0,0,0, 3,0,0, c, 10) writes segment 0 from x=3 to x=2.7. Only p1
    // and p2 carry the segment; p3 and p4 are zeroed.
    for (int hj = 0; hj < N; hj++) {
      element[k + hj].setVertex((x0 * hj + x1 * (N - hj)) / N, (y0 * hj + y1 * (N - hj)) / N, (z0 * hj + z1 * (N - hj)) / N, //p1
          (x0 * (hj+1) + x1 * (N - (hj+1))) / N, (y0 * (hj+1) + y1 * (N - (hj+1))) / N, (z0 * (hj+1) + z1 * (N - (hj+1))) / N, //p2
          0, 0, 0, //p3
          0, 0, 0); //p4
      element[k + hj].color = color;
      element[k + hj].type = 2;
    }
    return k + N;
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
      // z00 is the axial length, and every r/z00 ratio divides by it, so z0 must differ from z1;
      // axial step j sits at fraction j/N3 of it.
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
          // 6.2831853 is 2π, so each face spans 1/N2 of a full turn.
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
          // With zero width at the start, p1 and p2 coincide; this order puts three distinct
          // points first and the repeated one last, and type 3 marks the element as a triangle.
          if(j==0&&a==0&&b==0){
            element[base+(j-N5)*(N7-N4)+(i-N4)].setVertex(p2[0],p2[1],p2[2],p3[0],p3[1],p3[2],p4[0],p4[1],p4[2],p1[0],p1[1],p1[2]);
            element[base+(j-N5)*(N7-N4)+(i-N4)].type=3;
          }
          else if(j==N3-1&&a1==0&&b1==0){
            // With zero width at the end, p3 and p4 coincide at the apex, so the apex leads and is
            // repeated last.
            element[base+(j-N5)*(N7-N4)+(i-N4)].setVertex(p4[0],p4[1],p4[2],p1[0],p1[1],p1[2],p2[0],p2[1],p2[2],p3[0],p3[1],p3[2]);
            element[base+(j-N5)*(N7-N4)+(i-N4)].type=3;
  
          }else{
            element[base+(j-N5)*(N7-N4)+(i-N4)].setVertex(p1[0],p1[1],p1[2],p2[0],p2[1],p2[2],p3[0],p3[1],p3[2],p4[0],p4[1],p4[2]);
            element[base+(j-N5)*(N7-N4)+(i-N4)].type=4;
          }
          // Slots are laid out ring by ring: each axial step j takes N7-N4 consecutive slots
          // starting at base.
          element[base+(j-N5)*(N7-N4)+(i-N4)].color = scolor;
        }
      
      }
      
      // Returns base plus rings times faces per ring, e.g. base+1*4 for the arrowheads.
      return base+(N6-N5)*(N7-N4); //次の素子の番号を返す
    }
}
