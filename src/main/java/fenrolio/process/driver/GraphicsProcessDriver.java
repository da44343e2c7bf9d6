/*
 * Keeps a growable table of images addressed by integer slot numbers and serves string commands
 * against it. process() dispatches on the command name, parses slot numbers and other arguments
 * from the string array, and replies with a one-element string array. Loading and exporting first
 * ask the engine's security object for permission, and a refusal calls engine.exit(). A hidden
 * JFrame is created lazily and reused as the component for MediaTracker and for createImage. After
 * disposeResource() sets the table to null, format() (also reached through init) must run again
 * before any slot is used.
 */
package fenrolio.process.driver;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JFrame;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;

public class GraphicsProcessDriver implements GeneralProcessConnectionInterface{
	public ProcessEngine engine;
	/**
	 * Slot table: a null entry marks a free slot, and the slot number is the handle returned to
	 * callers as a string.
	 */
	public Image[]image;
	public JFrame frame;
	private MediaTracker tracker;
	/**
	 * One shared 1x1 placeholder, so every slot filled by createGraphics refers to this same
	 * object.
	 */
	private BufferedImage dummyImage;
	public GraphicsProcessDriver(){
		image=new Image[1];
		dummyImage=new BufferedImage(1,1,BufferedImage.TYPE_3BYTE_BGR);
	}
	public void createFrame(){
		if(frame==null){
			frame= new JFrame();
			// Showing and then hiding the frame makes it displayable, which MediaTracker loading
			// and Component.createImage rely on, since createImage returns null for a component
			// that is not displayable.
			frame.setBounds(0,0,100,100);
			frame.setVisible(true);
			frame.setBackground(Color.blue);
			frame.setVisible(false);
		}
	}
	public void init() {
		format();	//初期化
	}
	public void dispose() {
		disposeResource();
	}
	public void disposeResource() {
		if(image!=null){
			for(int a=0;a<image.length;a++){
				if(image[a]!=null){
					image[a]=null;
				}
			}
		}
		if(frame!=null){
			frame.setVisible(false);
			frame.dispose();
			frame=null;
		}
		image=null;
		dummyImage=null;
	}
	public void format() {
		if(image!=null){
			for(int a=0;a<image.length;a++){
				if(image[a]!=null){
					image[a]=null;
				}
			}
		}
		image=new Image[1];
	}
	public boolean isProcessable(String command) {
		if(command.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_START")){			return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_loadGraphics")){return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphics")){return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics")){	return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsWidth")){return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsHeight")){return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_exportGraphics")){	return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_END")){				return true;
		}
		return false;
	}
	/**
	 * Doubles the table and keeps every entry at its slot, e.g. length 2 becomes 4 with slots 2
	 * and 3 free.
	 */
	public void expandImage(){
		int before=image.length;
		int after=image.length*2;
		Image[]dummy =new Image[before];
		for(int a=0;a<before;a++){
			dummy[a]=(Image)image[a];
		}
		image=new Image[after];
		for(int a=0;a<before;a++){
			image[a]=(Image)dummy[a];
		}
		dummy=null;
	}
	public int getAvailableImageIndex(){
		int index	=-1;
		// The scan overwrites index on every free slot, so it keeps the last free slot it sees,
		// not the first.
		for(int a=0;a<image.length;a++){
			if(image[a]==null){
				index	=a;
			}
		}
		if(index<0){
			// After doubling, the rescan returns the highest new slot: a full table of 2 becomes 4
			// and slot 3 is returned.
			expandImage();
			for(int a=0;a<image.length;a++){
				if(image[a]==null){
					index	=a;
				}
			}
			return index;
		}else{
			return index;
		}
	}
	public String[] process(String name, String[] arg) {
		// A command not matched below gets this {"false"} reply.
		String[]reply={"false"};
		//以下、中枢処理関数
		if(name.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_loadGraphics")){
			// A refused read ends the engine and replies with an empty string instead of a slot
			// number.
			if(!engine.getSecurity().request_READ_FILE(arg[0])){
				engine.exit();
				return new String[]{""};
			}else{
				int rtn=loadImage(arg[0]);
				reply=new String[]{""+rtn};
			}
		}
		if(name.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics")){
			int rtn=getAvailableImageIndex();
			image[rtn]=dummyImage;
			reply=new String[]{""+rtn};
		}
		if(name.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphics")){
			int index=-1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=-1;}
			disposeImage(index);
			reply=new String[]{""};
		}
		if(name.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsWidth")){
			int index=1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=1;}
			int rtn=image[index].getWidth(null);
			reply=new String[]{""+rtn};
		}
		if(name.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsHeight")){
			int index=1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=1;}
			int rtn=image[index].getHeight(null);
			reply=new String[]{""+rtn};
		}
		if(name.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_exportGraphics")){
			int index=1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=1;}
			// Arguments are slot, file name and type, and arg[3] is read as the quality only when
			// exactly four arguments are given; otherwise 100 is used.
			double quality=100d;
			if(arg.length==4){
				try{quality=Double.parseDouble(arg[3]);}catch(NumberFormatException ex){quality=100d;}
			}
			save(image[index],arg[1],arg[2],quality);
			reply=new String[]{""};
		}
		return reply;
	}
	public void save(Image image,String name,String type,double quality){
		if(!engine.getSecurity().request_WRITE_FILE(name)){
			engine.exit();
			return;
		}
		int w=image.getWidth(null);
		int h=image.getHeight(null);
		// Copying into an ARGB buffer gives ImageIO a BufferedImage whichever Image type the slot
		// holds, with alpha kept.
		BufferedImage bufferedImage=new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics g=bufferedImage.getGraphics();
		g.drawImage(image,0,0,null);
		g.dispose();
		//ファイルの存在判定
		boolean KUKI=true;
		File file=engine.getResourceFile(name);
		// Writing over an existing file needs a separate overwrite permission, and a refusal ends
		// the engine before anything is written.
		if(file.exists()){
			if(!engine.getSecurity().request_OVERWRITE_FILE(name)){
				engine.exit();
				return;
			}
		}
		name=file.getName();
		File filePath=new File(file.getParent());
		// If the parent directory does not exist, nothing is written and no error is reported.
		if(!filePath.exists())return;
		String exportFile=new java.io.File(filePath,name).toString();
		if(KUKI){
			try {
				if(type!=null){
					float jpegQuality	=1.0f;
					if(type.equals("JPEG")){
						try {
							// The quality is a percentage scaled to ImageIO's 0 to 1 range, e.g.
							// 80 becomes 0.8f.
							jpegQuality	=(float)(quality/100d);
						}catch(NumberFormatException ex){
							jpegQuality	=1.0f;
						}
						ImageWriter writer	=(ImageWriter)ImageIO.getImageWritersByFormatName("jpg").next();
						ImageOutputStream ios=ImageIO.createImageOutputStream(new File(exportFile));
					    writer.setOutput(ios);
					    ImageWriteParam iwp	=writer.getDefaultWriteParam();
					    // This branch writes and returns only when the JPEG writer supports
					    // explicit compression; otherwise control falls through to the plain
					    // ImageIO.write calls below.
					    if(iwp.canWriteCompressed()){
					    	iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
					    	iwp.setCompressionQuality(jpegQuality);
					    	// This path writes an opaque RGB copy of the prepared ARGB image.
					    	writer.write(null,new IIOImage(toRGB(bufferedImage),null,null),iwp);
						    writer.dispose();
						    ios.close();
						    ios	=null;
						    return;
					    }
					}
					// The type must be exactly "JPEG", "BMP" or "PNG", so any other string writes
					// nothing, and IOExceptions are dropped. PNG keeps the alpha channel, while
					// BMP gets the opaque copy.
					if(type.equals("JPEG")){
						ImageIO.write(bufferedImage,"jpeg",new File(exportFile));
					}else if(type.equals("BMP")){
						ImageIO.write(toRGB(bufferedImage),"bmp",new File(exportFile));
					}else if(type.equals("PNG")){
						ImageIO.write(bufferedImage,"png",new File(exportFile));
					}
				}
			} catch (IOException e) { }
		}
	}
	private BufferedImage toRGB(BufferedImage src){
		// Drawing onto a new TYPE_INT_RGB image, whose pixels start black, drops alpha, so
		// transparent areas come out black.
		BufferedImage rgb=new BufferedImage(src.getWidth(),src.getHeight(),BufferedImage.TYPE_INT_RGB);
		Graphics g=rgb.getGraphics();
		g.drawImage(src,0,0,null);
		g.dispose();
		return rgb;
	}
	public Image createImage(int width,int height){
		createFrame();
		return frame.createImage(width,height);
	}
	/**
	 * When the table is full it is doubled and the first new slot is used, e.g. length 2 grows to
	 * 4 and slot 2 is returned. This differs from getAvailableImageIndex, which would return slot
	 * 3.
	 */
	public int loadImage(String name){
		int index	=-1;
		boolean size	=true;
		for(int a=0;a<image.length;a++){
			if(image[a]==null){
				index	=a;
				size	=false;
			}
		}
		if(size){
			//if here,resize the array
			int before=image.length;
			int after=image.length*2;
			Image[]dummy=new Image[before];
			for(int a=0;a<before;a++){
				dummy[a]=(Image)image[a];
			}
			image=new Image[after];
			for(int a=0;a<before;a++){
				image[a]=(Image)dummy[a];
			}
			dummy=null;
			index=before;
		}
		//ここまでで空きインデックスがある！
		URL url=engine.getResourceURL(name);
		// Toolkit.getImage loads asynchronously, so the tracker below blocks until this image
		// finishes loading or fails. An interrupt ends the wait early, and the slot is returned
		// anyway.
		image[index]=Toolkit.getDefaultToolkit().getImage(url);
		//auto create frame
		createFrame();
		//here is tracker loader
		tracker=new MediaTracker(frame);
		tracker.addImage(image[index],0);
		try {
			tracker.waitForID(0);
		}catch (InterruptedException e) { }
		return index;
	}
	/**
	 * Clearing a slot lets a later allocation hand out the same number again.
	 */
	public void disposeImage(int index){
		image[index]=null;
	}
}
