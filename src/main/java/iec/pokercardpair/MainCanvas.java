/*
 * Runs the game's single canvas: a thread started in the constructor loops forever, calling logics
 * with the polled key states, then myPaint, then flushGraphics, and paces each pass to about
 * frequency milliseconds. The status byte decides whether the menu layer, the game layer ob or the
 * loading screen gets logic, painting, key and pointer calls. Loading performs one numbered
 * resource step per frame while a trail of icons, laid out once by init, animates; toFromto picks
 * between freeing menu images to build the game and dropping the game to reload menu images. When
 * the canvas height equals Set.width, frames show only a message and key input is ignored.
 */
package iec.pokercardpair;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.KeyListener;
import net.rim.device.api.ui.Keypad;

//主类，相关操作集中于此
public class MainCanvas extends GameCanvas implements Runnable,KeyListener{
	//总状态量，控制总分支
	byte status;
	final byte MainMenu=0;
	final byte Newgame=1;
	final byte StageMode=10;
	final byte Loading=12;
	final byte Loaded=13;	
	/**
	 * Target frame period in milliseconds; run sleeps off whatever part of it a frame did not use.
	 */
	final int frequency=50;//此为机器程序的运行频率
	//游戏逻辑层
	OctopusBlasts ob;
	//菜单逻辑层
	static Menu menu;	
	long start,end;
	boolean ScreenRotate;//屏幕变換标志，为true时表示屏幕变換
	static final byte BACK=10;
	static final byte GAME=1;
	//用于loading
	Image loadingBackImg;
	Image loadingIconImg;
	Image loadingWordImg;
	/**
	 * Holds GAME or BACK; loading checks it to choose which resources to free and load and which
	 * state follows.
	 */
	byte toFromto;//用来判断此时的loading是用于进游戏还是用于返回
	int loadNo;//资源加载到哪里了   
	int loadedNo;
	/**
	 * One row per icon of the loading trail: x, y and an animation counter, where 0 means not
	 * started and 1 to NumberForFrame*6 are visible ticks.
	 */
	int[][] position;
	/**
	 * Ticks each icon image step lasts; with 5, a counter runs from 1 to 30 over six steps.
	 */
	byte NumberForFrame=5;
	boolean away; // 是否远离游戏区域。
	int startX=-1; // 世界画布使用时在游戏界内开始拖拉的位置。
	int startY=-1; // 世界画布使用时在游戏界内开始拖拉的位置。
 	protected MainCanvas(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		this.setFullScreenMode(true);
		Application.getApplication().addKeyListener(this);
		// The loading images must exist before init, which measures loadingIconImg.
		loadRes();
		// menu must exist before init, which takes its random source from it.
		menu=new Menu(this);
		status=MainMenu;
		menu.status=menu.Logo1;
		new Thread(this).start();
		init();
	}
 
	//自绘
	void myPaint(Graphics g){
		// Clears the whole Set area to white first, so a status with no case here leaves a blank
		// white frame.
		g.setClip(0,0,Set.width,Set.height);
		g.setColor(255,255,255);
		g.fillRect(0,0,Set.width,Set.height);
		switch(status){
		case MainMenu:
			menu.drawBack(g);
			menu.drawOther(g);
			menu.drawSoftkey(g);
			break;
		case Newgame:
			if(ob!=null){
				ob.draw(g);
			}
			break;
		case Loading:
		case Loaded:			
			loading(g);
			break;
		}
	}
	void drawSoftkey(Graphics g) {


	}
	void drawOther(Graphics g) {
		switch(status){
		case MainMenu:
			break;
		}
	}
	void drawBack(Graphics g) {
	}

	public void run(){
		Graphics g = getGraphics();
		while (true) {
			start=System.currentTimeMillis();
			// A height equal to Set.width counts as the unsupported orientation: only the message
			// is drawn, logic is skipped, and ScreenRotate makes key handlers return early.
			// Graphics is fetched again here and once after returning.
			if(getHeight()==Set.width){				
				g=getGraphics();
				g.setClip(0, 0, getWidth(), getHeight());
				drawVerticalQuestion(g);
				ScreenRotate=true;
				try {
					Thread.sleep(frequency);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}else{
				if(ScreenRotate){
					g=getGraphics();
					ScreenRotate=false;
				}
			}
			logics(getKeyStates());
			myPaint(g);
			flushGraphics();
			end=System.currentTimeMillis();
			try {
				// Sleeps only the remainder of the period; for example 12 ms of work gives a 38 ms
				// sleep, and a frame of 50 ms or more starts the next one at once.
				if(end-start<frequency)Thread.sleep(frequency-(end-start));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
 
	//画横屏时提示的字符串
	private void drawVerticalQuestion(Graphics g) {
		int width=getWidth();
		int height=getHeight();
		g.setColor(0x000000);
		g.fillRect(0,0,width,height);
		g.setFont(SetValues.f);
		g.setColor(0xffffff);
		String one="This game doesn’t support ";
		String two="horizontal screen mode,please ";
		String three="change to vertical screen mode.";
		int x=(width-SetValues.f.stringWidth(one))/2;
		// Centres a block six line heights tall; the three lines are placed two line heights
		// apart.
		int y=(height-SetValues.f.getHeight()*6)/2;
		g.drawString(one,x,y,0);
		x=(width-SetValues.f.stringWidth(two))/2;
		y+=SetValues.f.getHeight()*2;
		g.drawString(two,x,y,0);
		x=(width-SetValues.f.stringWidth(three))/2;
		y+=SetValues.f.getHeight()*2;
		g.drawString(three,x,y,0);
		flushGraphics();
	}

	//loading
	private void init(){
		// The icon image is a strip of three equal frames, so one frame is a third of its width.
		final int w =loadingIconImg.getWidth()/3 ;
		final int h=loadingIconImg.getHeight();
		int x=0,y=Set.height/3-(h>>1);
		Random random=menu.getRandom();
		// Values come in pairs: the first picks the main step (1 left, 3 right, 2 up, 4 down,
		// anything else right by a full frame), the second picks the direction of the side drift.
		// Seven pairs give eight positions.
		int[] dir=new int[] {3,4,3,2,2,1,0,4,2,3,3,2,4,3};
		position = new int[dir.length/2+1][3];
		position[0][0] = x;
		position[0][1] = y;
		position[0][2] = 0;
		for (int i = 0; i < dir.length/2; i++) {
			// rand is 2 to 5, so each drift is 2/8 to 5/8 of a frame dimension.
			int rand=random.nextInt(4)+2;
			switch(dir[i*2]){
			case 1:
			case 3:
				if(dir[i*2]==1)position[i+1][0] = position[i][0] - w * 3/4;
				else position[i+1][0] = position[i][0] + w * 3/4;
				if(dir[i*2+1] == 2)position[i+1][1] = position[i][1] - h*rand/8;
				else position[i+1][1] = position[i][1] + h*rand/8;
				break;
			case 2:
			case 4:
				if(dir[i*2]==2)position[i+1][1] = position[i][1] - h * 3/4;
				else position[i+1][1] = position[i][1] + h * 3/4;
				if(dir[i*2+1]==1)position[i+1][0] = position[i][0] - w*rand/8;
				else position[i+1][0] = position[i][0] + w*rand/8;
				break;
			default:
				position[i+1][0] = position[i][0] + w;
				if(dir[i*2+1] == 2)position[i+1][1] = position[i][1] - h-h*rand/8;
				else position[i+1][1] = position[i][1] + h+h*rand/8;
				break;
			}
			position[i + 1][2] = 0;
		}
		// Centres the trail horizontally using the last icon's right edge as its width; e.g.
		// Set.width 320, last x 200 and w 40 give a shift of 40.
		int x1=(Set.width-(position[position.length-1][0]+w))>>1;
		for(int i=0;i<position.length;i++){
			position[i][0]+=x1;
		}
	}
	public void loading(Graphics g) {
		int loadallNo = 55;
		switch (toFromto) {
		case GAME:
			if (loadNo == 0) { // 清理背景图的图片。
				menu.setNullRes(4);
				menu.setNullRes(9);
				menu.bm.setNullRes();
			} else {
				ob.initRes(loadNo);
			}
			break;
		case BACK:
			if (loadNo == 0) { // 释放过大的场景资源。
				ob = null;
			} else {
				menu.bm.loadRes(loadNo);
			}
			break;
		}
		// While Loading, each call runs step loadNo and advances it: step 0 frees resources, steps
		// 1 to 55 load one item each. After step 55 the status becomes Loaded, and on the sixth
		// Loaded frame the target state is set and the counters are reset for the next load.
		if (status == Loading) {
			loadNo++;
			if (loadNo > loadallNo) {
				status = Loaded;
			}
		} else {
			loadedNo++;
			if(loadedNo>5){
				switch(toFromto){
				case GAME:
					status=Newgame;
					menu.playMusic(true);
					break;
				case BACK:
					status=MainMenu;
					menu.status=menu.gameBarrier;
					break;
				}
				loadedNo=0;
				loadNo=0;
				for(int i=0;i<position.length;i++){
					position[i][2]=0;//清零
				}
			}
		}

		// Starts icon 0 on the first frame; each started counter climbs until it passes
		// NumberForFrame*6, and reaching NumberForFrame+1 starts the next icon, so icons light in
		// turn about NumberForFrame frames apart. Each icon shows once.
		if (loadingBackImg != null) {
			for(int i=0;i<position.length;i++){
				if(position[0][2]==0)position[0][2]=1;
				else if(position[i][2]>0&&position[i][2]<=NumberForFrame*6){
					position[i][2]++;
					if(i!=position.length-1){
						if(position[i][2]==NumberForFrame+1)position[i+1][2]=1;
					}
				}
			}
			
			g.drawImage(loadingBackImg, 0, 0, 0); // 画背景
			g.drawImage(loadingWordImg, Set.width - loadingWordImg.getWidth() >> 1,Set.height>>1, 0);
			for(int i=0;i<position.length;i++){
				if(position[i][2]>0&&position[i][2]<=NumberForFrame*6)drawloadIcon(g,position[i][0],position[i][1],position[i][2]);
			}
		} else {
			// If the background image is gone, the images are reloaded and nothing is drawn this
			// frame.
			loadRes();
		}
	}
	private void drawloadIcon(Graphics g,int x,int y,int frame) {
		final int w =loadingIconImg.getWidth()/3 ;
		final int h=loadingIconImg.getHeight();
		g.setClip(x, y, w, h);	
		// Turns counters 1 to 30 into steps 1 to 6 of NumberForFrame ticks each, then folds steps
		// 4, 5 and 6 back to 3, 2 and 1, so the strip plays forward and then backward; e.g.
		// counter 17 gives step 4, drawn as frame 3.
		frame=(frame+NumberForFrame-1)/NumberForFrame;	
		if(frame==4)frame=3;
		else if(frame==5)frame=2;
		else if(frame==6)frame=1;
		// Shifts the strip left so the chosen frame falls inside the clip set above.
		g.drawImage(loadingIconImg,x-(frame-1)*w,y,0);
	}
	public static void setClipFullScreen(Graphics g){
		g.setClip(0,0,Set.width,Set.height);
	}
	//逻辑层
	void logics(int keyStates){
		// Only MainMenu and Newgame get per-frame logic; loading advances from painting instead.
		switch(status){
		case MainMenu:
			menu.Logic(keyStates);
			break;
		case Newgame:
			ob.logic();
			break;
		}
	}
	//按键检测
	protected void keyPressed(int keyCode) {
		if(ScreenRotate)return;
		switch (status) {
		case MainMenu:
			// Maps the letter keys W, E, R, S, D, F and X to number keys 1, 2, 3, 4, 5, 6 and 8,
			// so keyboard devices reach the same handlers as a keypad.
			switch (keyCode){
			case Set.LOWER_W:case Set.UPPER_W:keyCode=Canvas.KEY_NUM1;break;
			case Set.LOWER_E:case Set.UPPER_E:keyCode=Canvas.KEY_NUM2;break;
			case Set.LOWER_R:case Set.UPPER_R:keyCode=Canvas.KEY_NUM3;break;
			case Set.LOWER_S:case Set.UPPER_S:keyCode=Canvas.KEY_NUM4;break;
			case Set.LOWER_D:case Set.UPPER_D:keyCode=Canvas.KEY_NUM5;break;
			case Set.LOWER_F:case Set.UPPER_F:keyCode=Canvas.KEY_NUM6;break;
			case Set.LOWER_X:case Set.UPPER_X:keyCode=Canvas.KEY_NUM8;break;
			}
			menu.menuKey(keyCode);
			break;
		case Newgame:
		case StageMode:
			switch (keyCode){
			case Set.LOWER_W:case Set.UPPER_W:keyCode=Canvas.KEY_NUM1;break;
			case Set.LOWER_E:case Set.UPPER_E:keyCode=Canvas.KEY_NUM2;break;
			case Set.LOWER_R:case Set.UPPER_R:keyCode=Canvas.KEY_NUM3;break;
			case Set.LOWER_S:case Set.UPPER_S:keyCode=Canvas.KEY_NUM4;break;
			case Set.LOWER_D:case Set.UPPER_D:keyCode=Canvas.KEY_NUM5;break;
			case Set.LOWER_F:case Set.UPPER_F:keyCode=Canvas.KEY_NUM6;break;
			case Set.LOWER_X:case Set.UPPER_X:keyCode=Canvas.KEY_NUM8;break;
			}
			ob.keyPressed(keyCode);
			break;
		}
		
	}
	protected void keyReleased(int keyCode) {
		if(ScreenRotate)return;
		switch (status) {
		case MainMenu:
			switch (keyCode){
			case Set.LOWER_W:case Set.UPPER_W:keyCode=Canvas.KEY_NUM1;break;
			case Set.LOWER_E:case Set.UPPER_E:keyCode=Canvas.KEY_NUM2;break;
			case Set.LOWER_R:case Set.UPPER_R:keyCode=Canvas.KEY_NUM3;break;
			case Set.LOWER_S:case Set.UPPER_S:keyCode=Canvas.KEY_NUM4;break;
			case Set.LOWER_D:case Set.UPPER_D:keyCode=Canvas.KEY_NUM5;break;
			case Set.LOWER_F:case Set.UPPER_F:keyCode=Canvas.KEY_NUM6;break;
			case Set.LOWER_X:case Set.UPPER_X:keyCode=Canvas.KEY_NUM8;break;
			}
			menu.menuKeyUp(keyCode);
			break;
		// Key releases are not passed on to the game layer.
		case Newgame:
		case StageMode:
			break;
		}
	}
	protected void pointerPressed(int x, int y) {
		switch (status) {
		case MainMenu:
			menu.pointerPressed(x,y);
			break;
		case Newgame:
		case StageMode:
			ob.pointerPressed(x, y);
			break;
		}
	}
 
	protected void pointerDragged(int x, int y) {
		switch (status) {
		case MainMenu:
			menu.pointerDragged(x,y);
			break;
		case Newgame:
		case StageMode:
			ob.pointerDragged(x, y);
			break;
		}
	}
	protected void pointerReleased(int x, int y) {
		switch (status) {
		case MainMenu:
			menu.pointerReleased(x,y);
			break;
		case Newgame:
		case StageMode:
			ob.pointerReleased(x, y);
			break;
		}
		// Resets drag tracking after every release in any state; -1 means no drag start is
		// recorded.
		away = false;
		startX = -1;
		startY = -1;
	}
	protected void showNotify() {
		if(status==Newgame){
			// Restores the state saved by hideNotify, but a game that was running comes back
			// paused; music restarts only if the restored state is not a pause.
			ob.gameState=ob.recordState;
			if(ob.gameState==ob.gaming)ob.gameState=ob.isStop;//返回时先暂停，供玩家反应
			if(menu.musicSet!=0&&ob.gameState!=ob.isStop)menu.playMusic(true);
		}else if(status==Loaded||status==Loading){
			// Restores the music setting that hideNotify cleared during loading.
			if(menu.musicsRecord!=0)menu.musicSet=menu.musicsRecord;
			if(ob!=null)ob.gameState=ob.recordState;
		}
		super.showNotify();
	}
	protected void hideNotify() {
		if(status==Newgame){
			// Saves the state for showNotify, records stoptime if play was running, stops the
			// music and pauses the game.
			ob.recordState=ob.gameState;
			if(ob.gameState==ob.gaming)ob.stoptime=System.currentTimeMillis();
			if(menu.musicSet!=0)menu.playMusic(false);
			ob.gameState=ob.isStop;
		}else if(status==Loaded||status==Loading){
			// During loading, music is turned off by zeroing musicSet and keeping its value in
			// musicsRecord, and any game layer is set to resume at isStart.
			if(menu.musicSet!=0){
				menu.musicsRecord=menu.musicSet;
				menu.musicSet=0;
				if(ob!=null)ob.recordState=ob.isStart;
				if(ob!=null)ob.gameState=ob.isStop;
			} 
		}
		super.hideNotify();
	}
	
	
	void loadRes(){
		// Each image is loaded only while it is null, so a later call reloads just what is
		// missing.
		if(loadingBackImg==null)loadingBackImg=Func.crtImg("/gameback.png");
		if(loadingIconImg==null)loadingIconImg=Func.crtImg("/loading_icon.png");
		if(loadingWordImg==null)loadingWordImg=Func.crtImg("/loading_word.png");
	}
	public boolean keyChar(char arg0, int arg1, int arg2) {
		return false;
	}
	/**
	 * The device's menu and escape keys become left and right soft-key presses; returning true
	 * consumes them, and other keys go to the normal canvas key events.
	 */
	public boolean keyDown(int keyCode, int time) {
		int key = Keypad.key(keyCode);
		if (key == Keypad.KEY_MENU) {
			keyPressed(Set.SOFT_L);
			return true;
		} else if (key == Keypad.KEY_ESCAPE) {
			keyPressed(Set.SOFT_R);
			return true;
		}
		return false;
	}
	public boolean keyRepeat(int arg0, int arg1) {
		return false;
	}
	public boolean keyStatus(int arg0, int arg1) {
		return false;
	}
	public boolean keyUp(int arg0, int arg1) {
		return false;
	}
}
