/*
 * Runs one stage of a tile-link puzzle on a grid of element codes. The player picks two cells of
 * the same type that a straight line, or a path with one or two turns through empty cells, can
 * join; both are removed, and during a short combo window further cells of that type can be
 * chained onto the removed ones. The constructor loads the stage through setBarrier and allocates
 * lists in init, initRes loads images step by step, and a caller then drives logic and draw once
 * per frame along with the key and pointer handlers. gameState picks the phase (start banner,
 * play, pause menu, clear animation, win tally, game over), while gameData, the scroll offset
 * selectBuoy, the cursor and selection fields and the effect, link, score, coin, star and bomb
 * lists are shared by all of them. Key input during play is only stored in gamingkey and handled
 * at the end of the next logic call, after that frame's game logic.
 */
package iec.pokercardpair;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Rows are indexed i and columns j; data row s appears on screen row s - selectBuoy, so selectI is
 * a screen row while selectedI and the v_selectData entries hold data rows.
 */
public class OctopusBlasts {
	/**
	 * Number of ordinary element types; elements.png is cut into this many equal frames and
	 * ordinary cells hold 1 to 12.
	 */
	final byte elementNum=12;//元素数量
	BarrierMenu bm;
	Image gameBack;//游戏背景图
	Image shipImg;//飞船
	Image moneyImg;
	Image[]linkImg;//连接
	int linkW,linkH;
	Image selectImg;//选中图片
	Image elementImg;//元素图片
	int elementW,elementH;//元素
	int elementGridW=32,elementGridH=32;
	Image elementfuncImg;
	int elementFuncW,elementFuncH;//元素功能
	Image scoreNoImg;//得分图片
	int scoreW,scoreH;
	Image goldImg;
	int goldw,goldh;
	
	/**
	 * v_gold holds coins that are dropped once their draw returns true; v_score is kept in pairs,
	 * an int[]{x, y, rise} followed by the "+n" text drawn at that spot.
	 */
	Vector v_gold,v_score;
	
	int score=0;//选中一个加的分数
	int totalScore=0;//总积分
	/**
	 * Points already added to totalScore but not yet shown; logicScore moves them into
	 * totalScoreStr one digit place per frame so the counter ticks up.
	 */
	int tempScore=0;//临时积分 == 每减少一个，记分牌则会+一
	String totalScoreStr="0";//显示游戏中分数
	String alltotalScoreStr="0";//显示所有积分
	String highScoreStr="";//最高积分
	/**
	 * Cell codes: 0 empty, 1 to 12 an ordinary element, 51-62, 151-162, 251-262 and 351-362 the
	 * top-left, top-right, bottom-left and bottom-right cells of a 2x2 block whose type is value %
	 * 50, 98 a bomb, 99 the item handled by chongEffect, and negative values a cell being removed
	 * (see drawElement).
	 */
	int[][] gameData;//总消元数据
	int[]gameNumData;
	/**
	 * data_vertical_no is replaced by the stage's row count in setBarrier.
	 */
	int data_horizontal_no = SetValues.data_horizontal_no;//消元数据横向格子数量
	int data_vertical_no = 15;//消元数据竖线格子数量
	int show_vertical_no = SetValues.show_vertical_no;//显示在屏幕上的竖线格子数量
	int stageNo;
	String stageNOstr;
	/**
	 * Data row shown on the top screen row; it is negative while the grid has not yet risen far,
	 * leaving blank screen rows above the data. With 10 visible rows it starts at -5, so screen
	 * rows 0-4 are blank and screen row 5 shows data row 0. upHorizontal increases it.
	 */
	int selectBuoy = -show_vertical_no/2;//屏幕第一行对应的数据行
	int selectI,selectJ;//选中坐标
	/**
	 * First cell of a pair in data coordinates, -1 when none; it is not cleared after a successful
	 * pair, so later presses go on to chain.
	 */
	int selectedI=-1,selectedJ=-1;//上一次选中坐标
	/**
	 * v_selectData holds {data row, column, age in frames} for cells removed in the current combo
	 * window, with block cells stored by their top-left; v_LinkData holds link paths as point
	 * arrays whose first point carries a display age in its third slot.
	 */
	Vector v_selectData,v_LinkData;//保存选中的对象数据 ，链接数据
	/**
	 * Cells chained since the last pair; folded into totalComboNum when a new pair is made or the
	 * stage is cleared.
	 */
	short batterTimes=0;//超过1个，既连击次数，连击多少个
	final byte threeTimeParam=1;
	/**
	 * Combo window in tenths of a second: logicGame and keyFire compare it times 100 against
	 * milliseconds, and logicVector converts it to frames.
	 */
	byte twoBatterTimeParam=20;//连击有效时间（百毫秒）
	/**
	 * Time of the last removal; a nonzero value marks an open combo window, and logicGame clears
	 * it and requests a fall check once the window closes.
	 */
	long twoBatterTime=0;//上次连击时间
	
	byte upMuch=1;//每次上升格子= 一格
	/**
	 * Pixels the grid offset shrinks by each frame of a raise; initRes sets it to a fifth of a
	 * cell, so a one-row raise takes about five frames.
	 */
	int upHeightStep=5;//上移动画每帧移动距离
	int upOtherTimeParam=10;//数据上移时间:自动上移时间秒
	/**
	 * Pixel offset added to the grid's y while drawing; a raise sets it to the risen height and
	 * logicGame steps it back to 0 so rows slide up, while a blocked raise sets it negative for a
	 * short jolt.
	 */
	int upTotalHeight=0;//上移动画剩余的显示高度
	long upTime=0;//上次上移时间
	/**
	 * ischeckfly asks the next logicGame to run checkFly; ischeckflyTime schedules that request
	 * one second after a removal so the removal animation can play first.
	 */
	boolean ischeckfly=false;//是否需要检测掉落
	long ischeckflyTime=0;//用户多长时间后，需要做消除掉落
	/**
	 * Reachability marks for the visible rows, filled by checkFly's flood fill; row k stands for
	 * data row getMaxi() - (show_vertical_no - 1 - k).
	 */
	byte[][]checkfly;
	
	/**
	 * Running Effectelement animations; when one reports it is finished, logicVector requests a
	 * fall check.
	 */
	Vector v_Effect;//元素效果
	Image totalImg,comboImg,comboXImg;
	Image comboxNoImg;//combo 连击数字图片
	Image superCombo;
	int comboxNoW,comboxNoH;
	
	String comboxStr="";//保留的连击数
	int totalComboNum=0;//总共连击数
	String timeStr="";//保留时间奖励数
	int timeScore=0;//总时间奖励数
	/**
	 * effectTime is the time of the last bomb drop; logicGame drops a new bomb every
	 * effectTimeParam*2 seconds, 16 s with 8.
	 */
	byte effectTimeParam=8;
	long effectTime=0;
	
	/**
	 * Frame counter and pixel offset shared by the start banner, the clear animation and the star
	 * tally, so restart and each phase change reset them.
	 */
	int startTime;//关卡开始 --全图移动
	int startStep;
	
	/**
	 * In tenths of a second: a bomb still on the grid vanishes after 100*100 ms, which is 10 s.
	 */
	byte explosoinTimeParam=100;//爆炸炸弹计时参数
	/**
	 * Alternating Long drop time and int[]{row, column} for each bomb on the grid, read in pairs.
	 */
	Vector v_explosion;//炸弹计时和位置
	
	/**
	 * Cell values saved by changData while every visible element shows one type; its row 0 is data
	 * row changPosition.
	 */
	int[][] recordData;//换bg记录数据
	/**
	 * Length of that change in tenths of a second: 60 gives 6000 ms.
	 */
	byte changTimeParam=60;//动画播放时间（百毫秒）
	long changTime=0;//换bg计时
	int changPosition=0;
	
	final byte isStart=1;//关卡开始时
	final byte isStop=3;//关卡停止时
	final byte wining=4;
	final byte isWin=5;//关卡胜利
	final byte timeOut=6;//时间到
	final byte gaming=0;//游戏中
	/**
	 * One of the byte constants above; draw, logic, keyPressed and pointerPressed all switch on
	 * it.
	 */
	byte gameState=isStart;//游戏状态
	
	byte recordState;
	/**
	 * totalTimeStep is the stage time in frames; currentTimeStep counts frames since the last
	 * removal and scales the score of the next pair.
	 */
	int totalTimeStep;
	int currentTimeStep=0;//当前
	/**
	 * Moved forward by every pause, so totalTime counts only seconds of play.
	 */
	long gameStartTime;//游戏开始时间，记录总游戏时间
	int totalTime;//游戏总时间
	
	Image scoreBackImg;
	Image scoreWordImg;
	Image levelImg;
	Image levelNoImg;
	int levelNoW,levelNoH;
	Image gameOverWordImg;
	Image levelCompleteImg;
	Image scoreStarImg;
	/**
	 * Stars shown so far on the win board; logictotalScore raises it one star at a time up to the
	 * earned count.
	 */
	byte scoreStarNo=0;//完成关卡游戏，记分牌上达到获得的星级个数,根据积分进行计算
	Vector v_star;
	byte warntimeParm=6;				//警告闪烁帧数
	/**
	 * 0 when no warning is active, otherwise the frame counter of the top-row blink driven by
	 * logicGame.
	 */
	byte warnStep=0;
	/**
	 * Set by any other key or tap on the result screens; logictotalScore then moves the whole
	 * remaining tally at once.
	 */
	boolean iskuaisudaoshu;//是否快速数分
	boolean stopToSettingOrHelp;//是否从暂停菜单进入设置菜单，或帮助；进入主菜单不释放游戏总内存，返回。
	/**
	 * stoptime is when the pause began; canStopTime is the last input time, and after 10 s without
	 * input play pauses itself.
	 */
	long stoptime=0;
	long canStopTime=0;
	
	
	/**
	 * Used throughout as the number of logic frames per second, e.g. a link line stays for
	 * secondTimes frames, which is one second.
	 */
	int secondTimes=1000/GameMID.sc.frequency;
	
	/**
	 * Screen position of the grid's top-left cell, captured on the first drawGame; touch mapping,
	 * score positions and the combo popup are all based on it.
	 */
	int startx=0;//画元素起始位置
	int starty=0;
	
	/**
	 * Centre of the money icon, captured on the first drawGame.
	 */
	int moneyx=0;
	int moneyy=0;
	
	int selectStopMenu=0;//选择暂停菜单
	Image stopMenuImg;
	Image stopSelectImg;
	
	/**
	 * Key stored by keyPressed during play and handled by logic at the end of the frame.
	 */
	int gamingkey=1000;//游戏中待处理的按键，1000为无
	
	Image starImg;
	int starW,starH;
	
	/**
	 * setBarrier runs before init because init derives the starting cursor row from the selectBuoy
	 * that setBarrier sets; images are loaded separately through initRes.
	 */
	public OctopusBlasts(BarrierMenu bm,int stage){
		
		this.bm=bm;
		this.stageNo=stage;
		stageNOstr=String.valueOf(stage);
		setBarrier(stage);//一次生成游戏数据
		init();
		
	}
	
	/**
	 * Empties the existing lists and timers, reloads the stage grid and returns to the start
	 * banner; loaded images and the list objects themselves are kept.
	 */
	public void restart(){
		
		v_Effect.removeAllElements();
		v_LinkData.removeAllElements();
		v_selectData.removeAllElements();
		v_explosion.removeAllElements();
		
		v_score.removeAllElements();
		v_gold.removeAllElements();
		v_star.removeAllElements();
		
		ischeckfly=false;
		
		twoBatterTime=0;
		upTime=0;
		canStopTime=0;
		ischeckflyTime=0;
		
		effectTime=0;
		changTime=0;
		totalTime=0;
		tempScore=0;
		totalScore=0;
		totalScoreStr="0";
		alltotalScoreStr="0";
		selectedI=-1;
		selectedJ=-1;
		startTime=0;
		startStep=0;
		
		setBarrier(stageNo);//一次生成游戏数据
		currentTimeStep=0;
		
		iskuaisudaoshu=false;
		
		scoreStarNo=0;
		totalComboNum=0;
		batterTimes=0;
		gameState=isStart;
		
		MainCanvas.menu.playMusic(true);
	}
	/**
	 * b[0][0] is kept as gameNumData and b[0][1] holds parameters: index 1 the combo window in
	 * tenths of a second, 2 the seconds between automatic raises, 4 the stage time in seconds;
	 * b[1] is the grid.
	 */
	public void setBarrier(int no){
		int[][][] b=SetBarrier.barrierSet(no);
		
		gameData=b[1];//关卡数据
		

		data_vertical_no=b[1].length;
		gameNumData=b[0][0];
		
		twoBatterTimeParam=(byte)b[0][1][1];//连击时间
		upOtherTimeParam=b[0][1][2];//随机上移的时间控制
		totalTimeStep=b[0][1][4]*secondTimes;//关卡时间控制
		
     	selectBuoy=-show_vertical_no/2;
     	
     	// A block whose top-left lies on the bottom visible row would have its lower half off
     	// screen, so setFourBody splits it into four ordinary cells; the loop stops one column
     	// short because a block spans two columns.
     	int maxi = getMaxi();
     	int j;
     	
		for (j = 0; j < data_horizontal_no - 1; j++) {
			if (isFourBody(maxi, j)==1) {
				
				setFourBody(maxi,j);
			}
		}
		
	
		// Cursor starts one row below the first screen row that holds data: with 10 visible rows
		// and selectBuoy -5 it is 10 - 5 + 1 = 6, which is data row 1.
		selectI = show_vertical_no - -selectBuoy + 1;
		selectJ = 0;
		
				
	}
	
	
	/**
	 * 游戏中以及游戏资源
	 */
	protected void init() {
	
		selectI = show_vertical_no - -selectBuoy + 1;
		selectJ = 0;
		
		checkfly = new byte[show_vertical_no][data_horizontal_no];//存储用来回溯法 各个组的连接情况
		
		v_Effect = new Vector();
		v_LinkData = new Vector();
		v_selectData = new Vector();
		
		v_explosion=new Vector();
		
		v_score=new Vector();
		v_gold=new Vector();
		v_star=new Vector();

	}
	/**
	 * Loads the image group for loading step s; only the listed steps load anything and any other
	 * value does nothing, and draw uses these images, so every listed step must have run before
	 * the first frame.
	 */
	public void initRes(int s){
		switch (s) {
		case 3:
			gameBack=GameMID.sc.loadingBackImg;
			shipImg=Func.crtImg("/ship.png");
			
			moneyImg=Func.crtImg("/money.png");
			
			break;
		case 6:
			elementImg=Func.crtImg("/elements.png");
			// Each element frame is also the grid cell size, and a raise moves a fifth of a cell
			// per frame.
			elementGridW=elementW = elementImg.getWidth() / elementNum;
			elementGridH=elementH = elementImg.getHeight();
			upHeightStep=elementGridH/5;
			
			break;
		case 12:
			superCombo=Func.crtImg("/super_combo.png");
			
			
			break;
		case 15:
			elementfuncImg=Func.crtImg("/elementfunc.png");
			elementFuncW=elementfuncImg.getWidth();
			// elementfunc.png holds two frames stacked vertically, swapped halfway through a
			// removal.
			elementFuncH=elementfuncImg.getHeight()>>1;
			
			break;
		case 18:
			goldImg=Func.crtImg("/gold.png");
			goldw=goldImg.getWidth();
			// gold.png holds four frames stacked vertically.
			goldh=goldImg.getHeight()/4;
			
			break;
		case 21:
			scoreNoImg=Func.crtImg("/score_num.png");
			// Twelve glyphs: digits 0-9, then '+' at index 10 and ':' at index 11, as drawScore
			// and drawTimes index them.
			scoreW=scoreNoImg.getWidth()/12;
			scoreH=scoreNoImg.getHeight();
			
			break;
		case 24:
			linkImg=new Image[2];
			linkImg[0]=Func.crtImg("/link.png");
			linkW=linkImg[0].getWidth();
			// The code treats link.png as linkW wide with two frames of linkW/2 each stacked
			// vertically; drawLink alternates them each frame.
			linkH=linkImg[0].getWidth()/2;
			
			// Rotated copy for vertical segments, its two frames now side by side.
			linkImg[1]=Image.createImage(linkImg[0], 0, 0, linkW, linkH*2, Sprite.TRANS_ROT90);//旋转90度的竖向连接图
			
			break;
		case 27:
			selectImg=Func.crtImg("/select.png");
			
			break;
		case 30:
			starImg=Func.crtImg("/star.png");
			starW=starImg.getWidth();
			starH=starImg.getHeight()/4;
			
			break;
		case 33:
			totalImg=Func.crtImg("/total.png");
			comboImg=Func.crtImg("/combox.png");
			comboXImg=Func.crtImg("/combox_x.png");
			comboxNoImg=Func.crtImg("/combox_num.png");
			// Combo and level digit strips hold only the ten digits.
			comboxNoW=comboxNoImg.getWidth()/10;
			comboxNoH=comboxNoImg.getHeight();
			
			
			break;
		case 36:
			stopMenuImg=Func.crtImg("/stop_menu.png");
			stopSelectImg=Func.crtImg("/stop_select.png");
			
			break;
	
		case 39:
			scoreBackImg=Func.crtImg("/score_back.png");
			break;
		case 40:
			scoreWordImg=Func.crtImg("/score_word.png");
			break;
		case 42:
			levelImg=Func.crtImg("/level.png");
			levelNoImg=Func.crtImg("/levelnum.png");
			levelNoW=levelNoImg.getWidth()/10;
			levelNoH=levelNoImg.getHeight();
			break;
		case 45:
			gameOverWordImg=Func.crtImg("/gameover.png");
			break;
		case 48:
			levelCompleteImg=Func.crtImg("/score_complete.png");
			scoreStarImg=Func.crtImg("/score_star.png");
			break;
		case 51://chong
			Effectelement.initEffectRes();
			break;

		default:
			break;
		}
		
		
	}
	/**
	 * 四合一位置
	 * @return 1左上，2右上，3左下，4右下，0不是四合一
	 */
	public int isFourBody(int i,int j){
		// Cells outside the grid count as no block, so callers may probe neighbours across the
		// edge.
		if (i >= 0 && i < gameData.length && j >= 0 && j < data_horizontal_no) {
			
			return isFourBody(gameData[i][j]);
		}
		return 0;
	}
	/**
	 * Ranges are exclusive at the low end: 50 itself is not a block code, while 153 returns 2
	 * (top-right).
	 */
	public int isFourBody(int data){
		if (data > 50 && data <= 62) {
			return 1;
		} else if (data > 150 && data <= 162) {
			return 2;
		} else if (data > 250 && data <= 262) {
			return 3;
		} else if (data > 350 && data <= 362) {
			return 4;
		}
		return 0;
	}
	/**
	 * Subtracts 50 from a top-left code and copies the result into the other three cells, turning
	 * 57 into four ordinary 7s; a top-left set to 50 first clears all four cells, which keyFire
	 * relies on. Needs row + 1 and column + 1 to be inside the grid.
	 */
	private void setFourBody(int maxi,int j){
	
		gameData[maxi][j] -= 50;
		gameData[maxi][j + 1] = gameData[maxi][j];
		gameData[maxi + 1][j] = gameData[maxi][j];
		gameData[maxi + 1][j + 1] = gameData[maxi][j];
	}
	
	
	/**
	 * 游戏画面
	 * 
	 * @param g
	 */
	public void draw(Graphics g) {
		switch (gameState) {
		case gaming://游戏中
			drawGame(g);
			
			// drawGame's sprites leave a narrow clip, so it is reset before the game menu overlay
			// is drawn.
			MainCanvas.setClipFullScreen(g);
			
			MainCanvas.menu.drawGameMenu(g);
			
			break;
		case isStart://关卡开始
			drawGame(g);
			drawStart(g);
			
			break;
		case isStop://暂停菜单	
			// The pause menu covers the whole screen, so the grid is not drawn in this state.
			drawStop(g);
			
			break;
		case wining://消完，显示给user看
		
			drawGame(g);
			drawWining(g);
			
			
			break;
		case isWin://通过本关
		
			drawGame(g);
			drawIsWin(g);
			
			break;
		case timeOut://时间到，机会用完
		
			drawGame(g);
			drawTimeOut(g);
		
			break;

		default:
			break;
		}

	}
	
	public void drawStop(Graphics g){
		int w=stopMenuImg.getWidth();
		int h=stopMenuImg.getHeight()/4;
		
		int x=(Set.width-w)>>1;
		
		int y=MainCanvas.menu.kuang_y;
		int height=MainCanvas.menu.kuangImg.getHeight()/6;
		
		g.drawImage(MainCanvas.menu.otherback, 0, 0, 0);
		g.drawImage(MainCanvas.menu.kuangImg, MainCanvas.menu.kuang_x, y, 0);
		
		// stop_menu.png holds four stacked items; item i is drawn one kuang row below item i - 1,
		// with the marker to the left of the selected one.
		for(int i=0;i<4;i++){
			g.setClip(x, y+(i + 1) * height, w, h);
			g.drawImage(stopMenuImg, x, y + (i + 1) * height- i * h, 0);
			
			if(selectStopMenu==i){
				g.setClip(x-stopSelectImg.getWidth(), y + (i + 1) * height, stopSelectImg.getWidth(), stopSelectImg.getHeight());
				g.drawImage(stopSelectImg, x-stopSelectImg.getWidth(), y + (i + 1) * height, 0);
			}
		}
		MainCanvas.menu.drawSoftkey(g, 0, 1);
	}
	
	
	/**
	 * The label is centred as if the number were three digits wide with a one-digit gap, and
	 * startStep lifts it off screen at the end of the banner.
	 */
	private void drawStart(Graphics g) {//关卡图,关卡数字

		int x = (Set.width - levelImg.getWidth()-levelNoW*3)>>1;
		int y = (Set.height * 2 / 5) - levelNoH- this.startStep;
		g.drawImage(levelImg, x, y, 0);
		
		x += levelImg.getWidth()+levelNoW;
		y += (levelImg.getHeight()-levelNoH)>>1;

		drawScore(g, x, y, stageNOstr, 1, levelNoW, levelNoH, levelNoImg);
	}
	/**
	 * 绘图画面显示
	 * 
	 * @param g
	 */
	private void drawGame(Graphics g) {

		MainCanvas.setClipFullScreen(g);
		g.drawImage(gameBack, 0, 0, 0);
		
		int w,h,x,y;
		w=shipImg.getWidth();
		x=-SetValues.shipPositionX+Set.width-w;
		h=shipImg.getHeight();
		g.drawImage(shipImg, x, SetValues.shipPositionY, 0);
		
		x-=scoreW*5;
		y=h-scoreH;
		w=Set.width*5/6;
		h=scoreH;//time总时间
		
		drawTimes(g, x, y, w, h);
		
		
		x=SetValues.gamescorex;
		g.drawImage(moneyImg, x, y+h-moneyImg.getHeight(), 0);
		
		// Captured once, on the first drawn frame.
		if(moneyx==0&&moneyy==0){
			moneyx=x+moneyImg.getWidth()/2;
			moneyy=y+h-moneyImg.getHeight()/2;
			
		}
		
		x+=moneyImg.getWidth()*3/2;
		drawScore(g, x, y, totalScoreStr, 1, scoreW, scoreH, scoreNoImg);//score积分
		
		y+=h;//画元素
		
		w = data_horizontal_no * elementGridW;
		h = show_vertical_no* elementGridH;
		x = (Set.width - w)>>1;
		y += (Set.height-h-y) >>1;
		
		// Captured once; later raises change only upTotalHeight and selectBuoy, not this origin.
		if(startx==0&&starty==0){
			startx=x;
			starty=y;
			System.out.println("画元素的位置x:"+startx+" y:"+starty);
		}
		// During a raise the whole grid is drawn lower by the remaining height, so rows appear to
		// slide up into place.
		y += this.upTotalHeight;
		
		int i;
		for (i = 0; i < show_vertical_no; i++) {
			// While warnStep is 1 to warntimeParm the top two rows are skipped during play, so
			// they blink with a period of 2*warntimeParm frames.
			if (i == 0 || i == 1) {//前两行
				if (this.warnStep > 0 && this.warnStep <= warntimeParm) {//警告闪烁时不画
					if (gameState == gaming ) {
						continue;
					}
				}
			}
			
			// Screen row i shows data row selectBuoy + i; rows outside the data, above or below
			// it, are left blank.
			int s = this.selectBuoy + i;
			if (s < 0 || s >= data_vertical_no) {//超出数据范围不画
				continue;
			}
			
			int j;
			for (j = 0; j < data_horizontal_no; j++) {
				if (s == selectedI && j == selectedJ) {
					drawElement(g, x + j * elementGridW, y + i* elementGridH, s, j, 1);// 选中
				} else {
					drawElement(g, x + j * elementGridW, y + i* elementGridH, s, j, 0);
				}
			}
		}
		
		// The cursor frame is drawn only during play.
		if (this.selectI >= 0 && this.selectI < show_vertical_no&& selectJ >= 0 && this.selectJ < data_horizontal_no&& gameState == gaming ) {
			drawSelect(g, x + selectJ * elementGridW, y + selectI* elementGridH);
		}

		drawLine(g, x, y);// 画连线
		
		
		for(i=0;i<v_Effect.size();i++){
			Effectelement ee=(Effectelement) v_Effect.elementAt(i);
			ee.draw(g);
		}
		
		for(i=0;i<v_gold.size();i++){
			Gold ee=(Gold) v_gold.elementAt(i);
			// Stepping i back keeps the scan on the coin that moved into the removed slot.
			if(ee.draw(g)){
				v_gold.removeElementAt(i);
				i--;
			}
		}
	
		// Each floating score rises one pixel per frame and is dropped after rising a third of a
		// cell.
		for(i=0;i<v_score.size()/2;i++){
			int[] d=(int[]) v_score.elementAt(i*2);
			drawScore(g, d[0], d[1]-d[2], (String) v_score.elementAt(i*2+1), 2, scoreW, scoreH, scoreNoImg);
			
			d[2]++;
			if(d[2]>elementGridH/3){
				v_score.removeElementAt(i*2+1);
				v_score.removeElement(d);
			}
		}
		
		
		drawComBox(g);
		
		for(i=0;i<v_star.size();i++){
			Star ee=(Star) v_star.elementAt(i);
			ee.draw(g);
		}
		
	}

	/**
	 * Besides drawing, this advances the removal countdown of negative cells once per drawn frame,
	 * so the countdown only moves for rows drawGame actually draws.
	 */
	private void drawElement(Graphics g, int x, int y, int i, int j,int selected) {
		int data = gameData[i][j];
		if (data > 0 && data <= elementNum) {
			x += (elementGridW - elementW) >> 1;
			y += (elementGridH - elementH) >> 1;
			
			// A selected element is drawn shifted up-left by a sixth of its size with the
			// selection frame over it.
			if(selected==1){
				x -= elementW /6;
				y -= elementH /6;
				
				g.setClip(x, y, elementW, elementH);
				g.drawImage(elementImg, x - (data - 1) * elementW, y, 0);
				g.drawImage(selectImg, x+(elementW-selectImg.getWidth())/2, y+(elementH-selectImg.getHeight())/2, 0);
			}else{
				g.setClip(x, y, elementW, elementH);
				g.drawImage(elementImg, x - (data - 1) * elementW, y, 0);
			}
		} else if (isFourBody(i,j)==1 || (data > 150 && data <= 162)|| (data > 250 && data <= 262)|| (data > 350 && data <= 362)) {//四合一
			}
		else if(data==99){
			
			// Bombs and items are hidden in the start, clear and win phases.
			if(gameState!=gaming && gameState!=timeOut){
				return;
			}
			x += (elementGridW - Effectelement.chongW) >> 1;
			y += (elementGridH - Effectelement.chongH) >> 1;
			
			g.setClip(x, y, Effectelement.chongW, Effectelement.chongH);
			g.drawImage(Effectelement.chongImg, x, y, 0);
		} else if (data == 98) {// 炸弹
			if(gameState!=gaming && gameState!=timeOut){
				return;
			}
			x += (elementGridW - Effectelement.bombW) >> 1;
			y += (elementGridH - Effectelement.bombH) >> 1;
			
			g.setClip(x, y, Effectelement.bombW, Effectelement.bombH);
			g.drawImage(Effectelement.bombImg, x, y, 0);
			
		} else if (data < 0) {
			
			if(data>-100){
				checkEffect(i,j,data);
			}
			
			int one=this.secondTimes*1/4;
			int times=-data/100;
			
			data=-data%100;
			if (data > 0 && data <= elementNum) {
				
				x += (elementGridW - elementW) >> 1;
				y += (elementGridH - elementH) >> 1;
					
				g.setClip(x, y, elementW, elementH);
				g.drawImage(elementImg, x - (data - 1) * elementW, y, 0);

				addStarToElement(x,y,false);
				
				x+= (elementW - elementFuncW) >> 1;
				y+= (elementH - elementFuncH) >> 1;
				
				g.setClip(x, y, elementFuncW, elementFuncH);
				if (times < one*2) {
					g.drawImage(elementfuncImg, x, y, 0);
				} else {
					g.drawImage(elementfuncImg, x, y - elementFuncH, 0);// up
				}
				
			}
			// Each drawn frame adds one hundred to the frame count.
			gameData[i][j] -= 100;// 消除动画计时
			
			if(times>=secondTimes*1){
				gameData[i][j] =0;
			}
			
			
		}
		
		MainCanvas.setClipFullScreen(g);
	}

	private void drawSelect(Graphics g, int x, int y) {// 画选中图
		
		g.setColor(0x00ff00);
		x += (elementGridW - elementW) >> 1;
		y += (elementGridH - elementH) >> 1;
		g.setClip(x, y, selectImg.getWidth(), selectImg.getHeight());
		g.drawImage(selectImg, x, y, 0);
	}

	
	/**
	 * Sets off bombs and items next to a cell just removed: the four neighbours of a single cell,
	 * or the ring of eight cells around a block given by its top-left.
	 */
	private void checkEffect(int i,int j,int data) {//通过元素检测
		data=-data%100;
		if (data > 0 && data <= elementNum) {
			if (i > 0) {
				toEffect(i - 1, j);
			}
			if (i < getMaxi()) {
				toEffect(i + 1, j);
			}
			if (j > 0) {
				toEffect(i, j - 1);
			}
			if (j < data_horizontal_no - 1) {
				toEffect(i, j + 1);
			}
		} else if (data > 50 && data <= 62) {
			
			if (i > 0) {// 上
				toEffect(i - 1, j);
				toEffect(i - 1, j + 1);
			}
			if (i < getMaxi() - 1) {// 下
				toEffect(i + 2, j);
				toEffect(i + 2, j + 1);
			}
			if (j > 0) {// 左
				toEffect(i, j - 1);
				toEffect(i + 1, j - 1);
			}
			if (j < data_horizontal_no - 2) {// 右
				toEffect(i, j + 2);
				toEffect(i + 1, j + 2);
			}
		}
		
	}
	/**
	 * Only bombs (98) and items (99) react; other neighbours are untouched.
	 */
	private void toEffect(int i,int j){
		if(gameData[i][j]==98){
			explosoinEffect(i,j);
		}else if(gameData[i][j]==99){
			chongEffect(i, j);
		}
		
	}
	/**
	 * Explodes the bomb at (i, j) and clears every element in the 3x3 square around it. The effect
	 * receives triples of row, column and value, the bomb itself first; a block cell is recorded
	 * by its top-left and the whole block is cleared, e.g. a bottom-left cell at (5,2) is recorded
	 * as (4,2). The bomb's timer entry is removed first so logicGame does not clear it again.
	 */
	public void explosoinEffect(int i,int j){//3*3
		
		// v_explosion holds pairs, so its pair count is half its size.
		int maxi = v_explosion.size()/2;
		for(int l=0;l<maxi;l++){
			int[] p=(int[]) v_explosion.elementAt(l*2+1);
			if(i==p[0]&&j==p[1]){
				v_explosion.removeElementAt(l*2);
				v_explosion.removeElement(p);
				break;
			}
		}
		maxi=getMaxi();
		
		Vector vector = new Vector();
		vector.addElement(new Integer(i));
		vector.addElement(new Integer(j));
		vector.addElement(new Integer(98));// add
		
		int n = 0;
		for (int k = 0; k < 3; k++) {
			for (int l = 0; l < 3; l++) {
				if (i != i + k - 1 || j != j + l - 1) {
					int mi=i + k - 1;
					int mj=j + l - 1;
					if (mi >= 0 && mi <= maxi &&mj >= 0 && mj < data_horizontal_no) {
						
						
						if (isHaveElement(mi, mj)) {
							n=isFourBody(mi,mj);
							if(n==2){
								mj-=1;
							}else if(n==3){
								mi-=1;
							}else if(n==4){
								mi-=1;
								mj-=1;
							}
							
							if (n != 0) {
								gameData[mi][mj + 1] = 0;
								gameData[mi + 1][mj] = 0;
								gameData[mi + 1][mj + 1] = 0;
							}
							vector.addElement(new Integer(mi));//元素位置
							vector.addElement(new Integer(mj));
							vector.addElement(new Integer(gameData[mi][mj]));//元素的值
							gameData[mi][mj] = 0;
						}

					}
				}
			}
		}
		
		if (vector.size() > 0) {
			Effectelement e = new Effectelement(vector,Effectelement.BAO_TYPE);
			v_Effect.addElement(e);
		}
		gameData[i][j] = 0;

		vector = null;
		
	}
	
	/**
	 * Starts the item effect from (i, j), passing the number of rows down to the bottom visible
	 * row, and clears the item cell.
	 */
	public void chongEffect(int i,int j){
		
		int maxi=getMaxi();
		
		Vector vector=new Vector();
		
		vector.addElement(new Integer(i));
		vector.addElement(new Integer(j));
		vector.addElement(new Integer(maxi-i));
		
		if(vector.size()>0){
			Effectelement e = new Effectelement(vector,Effectelement.CHONG_TYPE);
			v_Effect.addElement(e);
		}
		
		
		gameData[i][j]=0;
		vector=null;
	}
	

	int linkn=0;
	/**
	 * Draws every active link path from point to point: each step is a straight horizontal or
	 * vertical run of tiles starting at its upper or left end.
	 */
	private void drawLine(Graphics g, int x, int y) {// 单独分层

		int n = v_LinkData.size();// 总选中次数
		if (n > 0) {//数据虚线图片
			
			g.setColor(0xff0000);
			for (int i = 0; i < n; i++) {
				

				int[][] link = (int[][])v_LinkData.elementAt(i);// 连接图数据
				for (int k = 1; k < link.length; k++) {
					int x1 = x + link[k - 1][1] * elementGridW+ elementGridW / 2;
					// Rows -1 and getMaxi() + 1 and columns -1 and data_horizontal_no are virtual
					// lanes just outside the grid, so those paths are drawn outside it.
					int y1 = y + (link[k - 1][0]-selectBuoy) * elementGridH + elementGridH / 2;
					int x2 = x + link[k][1] * elementGridW + elementGridW/2;
					int y2 = y + (link[k][0]-selectBuoy) * elementGridH + elementGridH / 2;

					if (x1 == x2 && y1 != y2) {
						if (y2 > y1) {
							drawLink(g, x1, y1, (link[k][0] - link[k - 1][0]),true);
						} else {
							drawLink(g, x2, y2, (link[k - 1][0] - link[k][0]),true);
						}
					} else if (x1 != x2 && y1 == y2) {
						if (x2 > x1) {
							drawLink(g, x1, y1, (link[k][1] - link[k - 1][1]),false);
						} else {
							drawLink(g, x2, y2, (link[k - 1][1] - link[k][1]),false);
						}
					}
				}
					
			}
			// Toggles the link frame on each frame that any link is shown, which animates the
			// dashes.
			if(linkn==0){
				linkn=1;
			}else{
				linkn = 0;
			}
		}

	}

	/**
	 * Draws n one-cell tiles: vertical (isHS) uses the rotated strip centred on x, horizontal uses
	 * the original strip centred on y, and linkn picks the frame.
	 */
	private void drawLink(Graphics g, int x, int y, int n ,boolean isHS) {
		if(isHS){
			x-=linkH>>1;
			for (int i = 0; i < n; i++) {
				g.setClip(x, y+i*elementGridH, linkH, linkW);
				g.drawImage(linkImg[1], x-linkn*linkH, y+i*elementGridH, 0);
				
			}
		}else{
			y-=linkH>>1;
			for(int i=0;i<n;i++){
				g.setClip(x+i*elementGridW, y, linkW, linkH);
				g.drawImage(linkImg[0], x+i*elementGridW, y-linkn*linkH, 0);
			}
		}
	}
	
	
	
	/**
	 * Draws totalTime as mm:ss with glyph 11 as the colon: 125 s gives 125%6000/600 = 0,
	 * 125%600/60 = 2, then ':', 125%60/10 = 0 and 125%10 = 5, shown as 02:05.
	 */
	private void drawTimes(Graphics g,int x,int y,int w,int h){
		
		int t = 0;
		w = scoreW;
		h = scoreH;
		
		t = totalTime % 6000 / 600;
		g.setClip(x, y, w, h);
		g.drawImage(scoreNoImg, x - t * w, y, 0);
		
		x += w;
		t = totalTime % 600 / 60;
		g.setClip(x, y, w, h);
		g.drawImage(scoreNoImg, x - t * w, y, 0);
		
		x += w;
		g.setClip(x, y, w, h);
		g.drawImage(scoreNoImg, x - 11 * w, y, 0);
		
		x += w;
		t = totalTime % 60 / 10;
		g.setClip(x, y, w, h);
		g.drawImage(scoreNoImg, x - t * w, y, 0);
		
		x += w;
		t = totalTime % 10;
		g.setClip(x, y, w, h);
		g.drawImage(scoreNoImg, x - t * w, y, 0);
		
		MainCanvas.setClipFullScreen(g);
	}
	
	
	private void drawTimeOut(Graphics g){
		MainCanvas.setClipFullScreen(g);
		
		// The game-over board shows only its title; drawScoreBoard returns before the score rows.
		drawScoreBoard(g, false);
		
		MainCanvas.menu.drawSoftkey(g, 0, 1);
		
		MainCanvas.menu.drawSoftkey(g, 1, 3);
	}
	
	/**
	 * Shows the total combo count over the middle of the grid; startStep slides it up as it
	 * decays, and it disappears once startTime passes 20 frames.
	 */
	private void drawWining(Graphics g) {//每个消除通用，加奖
		if(startTime>20){
			return;
		}
		MainCanvas.setClipFullScreen(g);

		String a=String.valueOf(totalComboNum);
		int x= (Set.width - totalImg.getWidth()-comboImg.getWidth()-comboXImg.getWidth()-a.length()*comboxNoW)>>1;
		int y = starty + show_vertical_no * elementGridH / 2 + startStep;
		
		g.drawImage(totalImg, x, y, 0);
		
		x+=totalImg.getWidth();
		y+=(totalImg.getHeight()-comboImg.getHeight())>>1;
		g.drawImage(comboImg, x,y,0);
		
		x+=comboImg.getWidth();
		y+=(comboImg.getHeight()-comboXImg.getHeight())>>1;
		g.drawImage(comboXImg, x, y, 0);
		
		x+=comboXImg.getWidth();
		y += (comboXImg.getHeight() - comboxNoH) >> 1;
		drawScore(g, x, y, a, 1, comboxNoW,comboxNoH, comboxNoImg);
	}
	
	private void drawIsWin(Graphics g) {
		
		MainCanvas.setClipFullScreen(g);
		drawScoreBoard(g,true);
		
		MainCanvas.setClipFullScreen(g);
		MainCanvas.menu.drawSoftkey(g, 0, 1);
		MainCanvas.menu.drawSoftkey(g, 1, 2);
		
	}
	
	/**
	 * The board is split after a top margin of a seventh of its height into four bands: level
	 * title, two score rows per band across bands two and three, and the stars in band four.
	 */
	private void drawScoreBoard(Graphics g, boolean iswin) {
		int x, y, xx, yy, w, h;
	
		if(!iswin){
			xx = (Set.width - gameOverWordImg.getWidth()) >> 1;
			yy = (Set.height - gameOverWordImg.getHeight()) >> 1;
			g.drawImage(gameOverWordImg, xx, yy, 0);
			return;
		}
		
		w = scoreBackImg.getWidth();
		h = scoreBackImg.getHeight();
		x = (Set.width - w) >> 1;
		y = (Set.height - h) >> 1;
		g.drawImage(scoreBackImg, x, y, 0);

		int width;
		int height;
		y+=(h/7)>>1;
		h=h*6/7;
		h>>=2;
		if (stageNo == MainCanvas.menu.bm.allLevelNo) {
			xx=x+((w-levelCompleteImg.getWidth())>>1);
			yy=y+((h-levelCompleteImg.getHeight())>>1);
			
			g.drawImage(levelCompleteImg, xx, yy, 0);//level_complete
		} else {
			xx = x + ((w-levelImg.getWidth()-levelNoW*3) >> 1);
			yy = y + ((h-levelImg.getHeight()) >> 1);
			g.drawImage(levelImg, xx, yy, 0);

			xx += levelImg.getWidth()+levelNoW;
			yy += (levelImg.getHeight() - levelNoH) >> 1;
			drawScore(g, xx, yy, stageNOstr, 1, levelNoW, levelNoH,levelNoImg);
		}

		x+=SetValues.boroadXParm;
		width=scoreWordImg.getWidth();
		height=scoreWordImg.getHeight()/4;
		
		y+=h;
		
		// scoreWordImg stacks four labels; half-band row k shows label k by drawing the strip k
		// heights higher: score, time bonus, total and high score.
		xx=x+w/10;
		yy=y+((h/2-height)>>1);
		g.setClip(xx, yy, width, height);
		g.drawImage(scoreWordImg, xx, yy, 0);
		if (totalScoreStr != null) {
			drawScore(g, xx+width*2/3, yy + ((height - scoreH) >> 1), totalScoreStr,1, scoreW, scoreH, scoreNoImg);
		}
		
		yy+=h>>1;
		g.setClip(xx,yy,width,height);		
		g.drawImage(scoreWordImg, xx, yy-height, 0);
        if(timeStr!=null){
        	drawScore(g, xx + (width >> 1), yy + ((height - scoreH) >> 1), timeStr,1, scoreW, scoreH, scoreNoImg);
        }
		
        yy+=h>>1;
		g.setClip(xx,yy,width,height);		
		g.drawImage(scoreWordImg, xx, yy-2*height, 0);
        if(alltotalScoreStr!=null){
        	drawScore(g, xx +width*2/3, yy + ((height - scoreH) >> 1), alltotalScoreStr,1, scoreW, scoreH, scoreNoImg);
        }
		
        yy+=h>>1;
		g.setClip(xx,yy,width,height);		
		g.drawImage(scoreWordImg, xx, yy-3*height, 0);
		if(highScoreStr!=null){
			drawScore(g, xx + width, yy + ((height - scoreH) >> 1), highScoreStr,1, scoreW, scoreH, scoreNoImg);
		}
		
		// y was at band two, so adding two bands reaches the star band.
		y+=h*2;
		width=scoreStarImg.getWidth();
		height=scoreStarImg.getHeight()/2;
		
		w>>=2;
		xx=x+(w>>1)+((w-width)>>1);
		yy=y+((h-height)>>1);
		// Earned stars use the first frame of score_star.png, the others the second.
		for(int i=0;i<3;i++){
			if(i<scoreStarNo){
				g.setClip(xx+i*w+((w-width)>>1),yy,width,height);
				g.drawImage(scoreStarImg, xx+i*w+((w-width)>>1),yy, 0);
			}else{
				g.setClip(xx+i*w+((w-width)>>1),yy,width,height);
				g.drawImage(scoreStarImg, xx+i*w+((w-width)>>1),yy-height, 0);
			}
		}
	}
	
	
	int comboPositionX;
	int comboPositionY;
	byte comboTimeTo=0;
	int comboPositionS=0;//位移
	int comboPositionV;//速度
	byte comboA=2;//加速度
	/**
	 * Starts the combo popup at the cell's screen position with upward speed v =
	 * sqrt(2*a*4*cellHeight), so under deceleration a it rises about four cells before stopping;
	 * with 32-pixel cells and a = 2 that is sqrt(512) = 22 pixels per frame.
	 */
	private void comboTime(int selectI,int selectJ){
		
		comboPositionX=startx + elementGridW * selectJ;
		comboPositionY=starty + elementGridH * selectI ;
		comboTimeTo=1;
		
		comboPositionS=0;
		comboA=2;
		comboPositionV=(int) Math.sqrt(2*comboA*elementGridH*4);
	}
	
	
	/**
	 * The popup's motion is advanced here, in drawing: each frame the offset drops by v - a/2
	 * (integer, so v - 1) and v drops by a, until v reaches 0. The popup is kept inside the screen
	 * and never above the grid, and ends after secondTimes*2 frames.
	 */
	private void drawComBox(Graphics g){
			if(comboTimeTo==0||comboxStr==null){
				return ;
			}
		
		MainCanvas.setClipFullScreen(g);
		
		comboTimeTo++;
		int comboT=1;
		comboPositionS-=(comboPositionV*comboT-comboA*comboT*comboT/2);//s
		comboPositionV-=comboA*(comboT);//速度
		
		int x=comboPositionX+((elementGridW-comboImg.getWidth()-comboXImg.getWidth()-comboxNoW*comboxStr.length())>>1);
		
		int y=comboPositionY+comboPositionS;
	
		if(Set.width-x<comboImg.getWidth()+comboXImg.getWidth()+comboxNoW*comboxStr.length()){
			x=Set.width-(comboImg.getWidth()+comboXImg.getWidth()+comboxNoW*comboxStr.length());
		}else if( x < 0){
			x = 0;
		}
		
		
		if (comboPositionV < 0) {// 如果上升速度达到0就放弃了速度
			comboPositionV = 0;
			comboA = 0;
		}
		if(y<starty){
			y=starty;
		}
		if(comboTimeTo>this.secondTimes*2){
			comboTimeTo=0;
		}
		
		// While a type change is active, the super combo banner is centred over the popup; it
		// stays on for the first (60 - 20)*100 = 4000 ms, then blinks in four short windows during
		// the last two seconds.
		if(changTime>0){
			int temp=(comboImg.getWidth()+comboXImg.getWidth()+scoreW*comboxStr.length()-superCombo.getWidth())>>1;
			if(x+temp<0){
				x=-temp;
			}else if(x+temp+superCombo.getWidth()>Set.width){
				x=Set.width-temp-superCombo.getWidth();
			}
			
			if(System.currentTimeMillis()-changTime>(changTimeParam-20)*100){
				long l=System.currentTimeMillis()-changTime-(changTimeParam-20)*100;
				if((l>1800&&l<2000)||(l>1200&&l<1500)||(l>600&&l<900)||(l>0&&l<300)){
					g.drawImage(superCombo,x+temp,y-superCombo.getHeight(), 0);
				}
			}else{
				g.drawImage(superCombo,x+temp,y-superCombo.getHeight(), 0);
			}
			
		}
		
		
		g.drawImage(comboImg, x, y, 0);
		x+=comboImg.getWidth();
		y+=(comboImg.getHeight()-comboXImg.getHeight())>>1;
		g.drawImage(comboXImg, x, y, 0);
		x+=comboXImg.getWidth();
		y+=(comboXImg.getHeight()-comboxNoH)>>1;
		drawScore(g, x, y, comboxStr, 1, comboxNoW, comboxNoH, comboxNoImg);
		
	}
	
	/**
	 * Each character picks its glyph by offset in the strip: digit c is glyph c - '0', '+' is 10
	 * and ':' is 11. Type 2 centres the text on (x, y), type 3 ends it at x, anything else starts
	 * it at x. A null string draws nothing.
	 */
	public void drawScore(Graphics g,int x,int y,String score,int type,int scoreW,int scoreH,Image scoreImg){//type 1 左上, 2 居中, 3 右对齐
		
		if(score==null){
			return ;
		}
		if(type==2){
			x-=(scoreW*score.length())>>1;
			y-=scoreH>>1;
		}else if(type==3){
			x-=scoreW*score.length();
		}
		
		for(int i=0;i<score.length();i++){
			char c=score.charAt(i);
			g.setClip(x+i*scoreW, y, scoreW, scoreH);
			if(c=='+'){
				g.drawImage(scoreImg, x-10*scoreW, y, 0);
			}else if(c==':'){
				g.drawImage(scoreImg, x-11*scoreW, y, 0);
			}else{
				g.drawImage(scoreImg, x + i * scoreW-(c-'0')*scoreW, y, 0);
			}
		}
		MainCanvas.setClipFullScreen(g);
	}
	
	/**
	 * Adds score to the real total and to the pending count-up and spawns score/100 + 1 coins plus
	 * a floating "+score"; 250 gives three coins. With step 0 the first coin sits at the cell
	 * centre and later coins are scattered over the element with step -3*i; any other step puts
	 * every coin at the centre with that step. Positions left of and above the grid origin are
	 * ignored.
	 */
	public void setScore(int x,int y,int score,byte step){
		if(x<startx&&y<starty){
			return ;
		}
		totalScore+=score;
		tempScore+=score;
		

		int n=score/100+1;
		
		
		int i;
		
		Gold g;
		for(i=0;i<n;i++){
			
			if(step==0){
				if(i>0){
					g=new Gold(x+(elementGridW>>1)+(MainCanvas.menu.getRandom().nextInt(elementW)-elementW/2),y+(elementGridH>>1)+(MainCanvas.menu.getRandom().nextInt(elementH)-elementH/2),(byte)(-i*3));
				}else{
					g=new Gold(x+(elementGridW>>1),y+(elementGridH>>1),(byte)(-i*3));
				}
			}else{
				g=new Gold(x+(elementGridW>>1),y+(elementGridH>>1),step);
			}
			v_gold.addElement(g);
		}
		
		int[] pos={x+(elementGridW>>1),y+(elementGridH>>1),0};//分数显示位置和上移计数
		v_score.addElement(pos);
		v_score.addElement("+"+score);
		
		
	}
	

	public void logic() {
		
		// Each phase advances only its own timers; in play the order is clock, game rules, list
		// ageing, score count-up, then the stored key.
		switch (gameState) {
		case gaming:
			logicTimes();
			logicGame();
			logicVector();
			logicScore();
			
			if (gamingkey!=1000) {
				gamingkeyPressed(gamingkey);
			}
			break;
		case isStart:
			
			logicStart();
			
			break;
		case wining://消完
			
			logicScore();
			logicVector();
			
			// Before the bonus, the combo label slides in: startStep drops by a tenth per frame
			// (200, 180, 162 ...) and by one per frame below 10.
			if(startStep>0){
					if(startStep<10){
						startStep--;
					}else{
						startStep-=startStep/10;
					}
					break;
			}
			
			// The win board appears only after the bonus has fired and all effects, stars and
			// coins have finished and the score count-up has reached zero.
			if(startTime>20&&v_Effect.size()==0&&v_star.size()==0&&tempScore==0&&v_gold.size()==0){
				startTime=0;
				gameState=isWin;
				timeStr=String.valueOf(timeScore);
				winAndSave();
				break;
			}
			
			startTime++;
			// On frame 20 the combo bonus of 100 points per combo is paid, with coins scattered
			// over the middle of the grid.
			if (startTime == 20) {
				int score = totalComboNum * 100;
				
				totalScore += score;
				tempScore += score;

				int n = score/100+1;

				int i;
				int maxW = (data_horizontal_no - 2) * elementGridW;
				int maxH = 2 * elementGridH;

				int x = startx + elementGridW + maxW / 2;// 整块的中间显示
				int y = starty + show_vertical_no * elementGridH / 2 + maxH / 2;

				Gold g;
				for (i = 0; i < n; i++) {
					g = new Gold(x + (MainCanvas.menu.getRandom().nextInt(maxW) - maxW / 2),
							y + (MainCanvas.menu.getRandom().nextInt(maxH) - maxH / 2),(byte)-10);
					v_gold.addElement(g);
				}

				int[] pos = { x, y, 0 };// 分数显示位置和上移计数
				v_score.addElement(pos);
				v_score.addElement("+" + score);


			}
			
			
			break;
		case isWin://下一关

			logictotalScore();
			break;
		case timeOut:
			
			
			break;
			
		default:
			break;
		}

	}

	
	/**
	 * Ages the combo cells and the link lines by one frame each. With a window of 20 tenths and 10
	 * frames per second a combo cell is dropped after 20 frames, while a link line lasts
	 * secondTimes frames.
	 */
	private void logicVector(){
		int i;
		for (i = 0; i < v_selectData.size(); i++) {
			int[] s=(int[]) v_selectData.elementAt(i);
			s[2]++;
			
			if (s[2] > twoBatterTimeParam * this.secondTimes / 10) {//超过连击时间则移除
				v_selectData.removeElementAt(i);
				i--;
			}
		}
		
		for (i = 0; i < v_LinkData.size(); i++) {//画数据
			int[][] ss=(int[][]) v_LinkData.elementAt(i);
			ss[0][2]++;// 连线显示计数
			if (ss[0][2] > 1 * this.secondTimes) {// 连线停留时间
				v_LinkData.removeElementAt(i);
				i--;
			}
		}
		
		for (i = 0; i < this.v_Effect.size(); i++) {//数据消掉格子
			
			Effectelement eee = (Effectelement) this.v_Effect.elementAt(i);
			if (eee.logic()) {
				this.v_Effect.removeElementAt(i);
				i--;
				this.ischeckfly = true;
			}
		}
		
		
		for(i=0;i<v_star.size();i++){
			Star ee=(Star) v_star.elementAt(i);
			if(ee.logic()){
				v_star.removeElementAt(i);
				i--;
			}
		}
	}
	
	/**
	 * Saves the stage result: if score plus time bonus beats the stored best, the stage's star
	 * count and best are updated, and clearing a stage at or beyond the unlocked level unlocks the
	 * next one. Changes are collected as (Integer stage, int[] data) pairs and written in one
	 * setRms call.
	 */
	private void winAndSave(){
		Vector v=new Vector();
		if(bm.rms==null){
			bm.rms=new IECRecordStore();
		}
		// data[1] is the stage's stored best score.
		int[] data=bm.rms.readIntArray(SetValues.Rms_name, stageNo, 2);
       
		
		if(totalScore+timeScore>data[1]){
			v.addElement(new Integer(stageNo));

			data=(int[]) bm.totalLevel.elementAt(stageNo-1);
			data[0]=getscoreStarNo(totalScore+timeScore);
			
			// A stored best of 0 means a first clear; highScoreStr is then left null, and
			// logictotalScore later shows the final total in its place.
			if(data[1]==0){
				highScoreStr=null;
			}else{
				highScoreStr=String.valueOf(totalScore+timeScore);
			}
			data[1]=totalScore+timeScore;
			
			v.addElement(data);
		}else{
			highScoreStr=String.valueOf(data[1]);
		}
		
		if(stageNo>=bm.level&&stageNo!=bm.allLevelNo){
			
			bm.level++;
			data=new int[2];
			v.addElement(new Integer(stageNo+1));
			v.addElement(data);
			bm.totalLevel.addElement(data);
			
			// stageNo counts from 1, so it is also the 0-based index of the next stage: with 4
			// stages per row, stage 5 unlocks grid cell row 1, column 1.
			int i=stageNo/bm.level_horizontal_no;
			int j=stageNo%bm.level_horizontal_no;
			bm.menuLevel[i][j]=String.valueOf(bm.level);
		}
		
		
		if(v.size()>0){
			bm.setRms(v);
		}
		
	}
	
	/**
	 * Moves the largest fitting digit place of the pending points into the display each frame: 250
	 * pending shows +100, +100, then +10 five times.
	 */
	private void logicScore(){
		
		if (tempScore >= 1000) {
			tempScore -= 1000;
			totalScoreStr = String.valueOf(Integer.parseInt(totalScoreStr)+ 1000);

		} else if (tempScore < 1000 && tempScore >= 100) {
			tempScore -= 100;
			totalScoreStr = String.valueOf(Integer.parseInt(totalScoreStr) + 100);

		} else if (tempScore < 100 && tempScore >= 10) {
			tempScore -= 10;
			totalScoreStr = String.valueOf(Integer.parseInt(totalScoreStr) + 10);

		} else if (tempScore < 10 && tempScore > 0) {
			tempScore--;
			totalScoreStr = String.valueOf(Integer.parseInt(totalScoreStr) + 1);
		}
		
		
	}
	
	
	/**
	 * After one and a half seconds of frames the banner rises 10 pixels per frame; once it has
	 * risen two fifths of the screen, play starts and every play timer is set to now. The first
	 * bomb is pushed 2 s later, so it comes 18 s into play.
	 */
	private void logicStart(){
		startTime++;
		
		if(startTime>this.secondTimes*3/2){
			startStep+=10;
		}
		if(startStep>(Set.height*2/5)){
			startTime = 0;
			startStep = 0;
			gameState=gaming;
			
			upTime=System.currentTimeMillis();
			this.gameStartTime = upTime;
			this.canStopTime = upTime;
			this.effectTime = System.currentTimeMillis() + 2000;
		}
	}
	
	
	private void logicTimes() {// 游戏计时
		
		currentTimeStep++;
		// totalTime is whole seconds since gameStartTime, which pauses shift forward.
		totalTime = (int)((System.currentTimeMillis() - this.gameStartTime) / 1000);
	}

	/**
	 * Win tally: each frame moves the leading digit place of the shown score into the overall
	 * total, then the same for the time bonus, then reveals stars. With "3456" shown, m = 1000;
	 * the score drops by 1000, the total gains 1000, and the shown value is the remaining score
	 * minus a random 0-99 so the digits flicker. Fast mode moves everything in one step.
	 */
	public void logictotalScore(){//冲关分数移到记分牌
		int m=0;
		int n=0;
		Random r=new Random();
	
		if (this.iskuaisudaoshu) {// 快速数掉
			if(totalScore<=0&&timeScore<=0){
				this.iskuaisudaoshu=false;
				return ;

			}
			
			int s=Integer.parseInt(alltotalScoreStr)+totalScore+timeScore; 
		    alltotalScoreStr=String.valueOf(s);
						
			totalScore=0;
			timeScore=0;
			totalScoreStr=String.valueOf(n);
			timeStr=String.valueOf(n);
			
			
		}else if(totalScore>0){
			
			m=get10(totalScoreStr.length());
			this.totalScore-=m;
			if(m>=10){
				n=totalScore-r.nextInt(m/10);
			}else{
				n=totalScore;
			}
			
			if(n<0){
				n=0;
			}
			totalScoreStr=String.valueOf(n);
			
		}else if(timeScore>0){
			
			m=get10(timeStr.length());
			this.timeScore-=m;
			if(m>=10){
				n=timeScore-r.nextInt(m/10);
			}else{
				n=timeScore;
			}
			if(n<0){
				n=0;
			}
			timeStr=String.valueOf(n);
		} else {
			
			// A null high score marks a first clear, which shows the final total as the high
			// score.
			if( highScoreStr==null){
				 highScoreStr=alltotalScoreStr;
			}
			n = getscoreStarNo(Integer.parseInt(alltotalScoreStr));
			if (this.scoreStarNo >= n) {
				return;
			}
			
			
			// Stars appear at 0.8, 1.6 and 2.4 seconds of frames, each only if the total has
			// earned it.
			startTime++;
			if (this.startTime >= this.secondTimes *4 / 5
					&& startTime < this.secondTimes * 2*4 / 5) {
				if (n >= 1) {
					this.scoreStarNo = 1;
				}
			} else if (this.startTime >= this.secondTimes * 2*4 / 5&& startTime < this.secondTimes * 3*4 / 5) {
				if (n >= 2) {
					this.scoreStarNo = 2;
				}
			} else if (this.startTime >= this.secondTimes* 3*4 / 5) {
				if (n >= 3) {
					this.scoreStarNo = 3;
				}
			}
			return;
		}
		int s=Integer.parseInt(alltotalScoreStr)+m;
		alltotalScoreStr=String.valueOf(s);
		
	}
	
	/**
	 * Totals below 2000 earn no star, 2000-7999 one, 8000-14999 two, 15000 and up three.
	 */
	private int getscoreStarNo(int allscore){
		if (allscore >= 2000 && allscore < 8000) {
			return 1;
		} else if(allscore >= 8000 && allscore < 15000){
			return 2;
		} else if(allscore >= 15000){
			return 3;
		}
		return 0;
	}
	
	/**
	 * 10 to the power n - 1, e.g. 4 gives 1000; n of 1 or less gives 1.
	 */
	private int get10(int n){
		
		int m=1;
		for(int i=1;i<n;i++){
			m*=10;
		}
		return m;
	}
	
	/**
	 * Order each play frame: schedule fall checks, end the type change, drop bombs, then either
	 * auto-pause after 10 s idle or run the automatic raise and its slide; then expire bombs, run
	 * any fall check, reselect if the cursor sits on an empty cell, and step the warning blink.
	 */
	private void logicGame() {

		if (this.ischeckflyTime != 0&& System.currentTimeMillis() - this.ischeckflyTime > 1000) {// 用户点b后1秒才check，否则没动画
			this.ischeckfly = true;
			this.ischeckflyTime = 0;
		}
		if (this.twoBatterTime != 0
				&& System.currentTimeMillis() - this.twoBatterTime > this.twoBatterTimeParam * 100) {
			this.ischeckfly = true;
			this.twoBatterTime = 0;
		}
	
		if(changTime!=0&&System.currentTimeMillis()-changTime>changTimeParam*100){
			changTime=0;
			this.changData(false,0);
		}
		if(System.currentTimeMillis()-effectTime>this.effectTimeParam*2*1000){
			setRandomPosition(98);
			effectTime=System.currentTimeMillis();
		}
		
		// Status 6 is set first so that SOFT_L takes the pause branch rather than the branches for
		// menu status 4 or 5.
		if (System.currentTimeMillis() - this.canStopTime > 10000) {
			MainCanvas.menu.gameMenuStatus = 6;
			gamingkeyPressed(Set.SOFT_L);
			this.canStopTime = System.currentTimeMillis();
			return ;
		} else {
			if (System.currentTimeMillis() - this.upTime > this.upOtherTimeParam * 1000) {
				this.upHorizontal();
			}
			
			if (this.upTotalHeight > 0) {
				this.upTotalHeight -= this.upHeightStep;
				if (this.upTotalHeight < 0) {
					this.upTotalHeight = 0;
				}
			} else if (this.upTotalHeight < 0) {
				this.upTotalHeight += this.upHeightStep;
				if (this.upTotalHeight > 0) {
					this.upTotalHeight = 0;
				}
			}
		}
		
		// Bombs older than 10 s are removed without exploding; i is stepped back because the pair
		// is removed from the list.
		for (int i = 0; i < v_explosion.size() / 2; i++) {
			Long l = (Long) v_explosion.elementAt(i * 2);
			if (System.currentTimeMillis() - l > explosoinTimeParam * 100) {
				int[] s = (int[]) v_explosion.elementAt(i * 2 + 1);
				gameData[s[0]][s[1]] = 0;
				v_explosion.removeElement(l);
				v_explosion.removeElement(s);
				
				i--;
				this.ischeckfly = true;
			}
		}
	
		if (this.ischeckfly) {
			this.checkFly();
			
			this.ischeckfly = false;
		} 

		
		// Runs only when no link is on screen and the cursor maps to a data row.
		if (v_LinkData.size() == 0 && selectI + selectBuoy >= 0
				&& selectI + selectBuoy < data_vertical_no 
				&& selectJ >= 0 && selectJ < data_horizontal_no) {
			// 选中格子为空时自动寻找
			if(gameData[selectI + selectBuoy][selectJ] == 0){
				autoFindSelectData();
			}
			
		}
		
		
		// After 2*warntimeParm frames the danger is tested again, restarting the blink or ending
		// it.
		if(warnStep>0){
			warnStep++;
			if(warnStep>this.warntimeParm*2){
				if(!logicWarn()){
					warnStep=0;
				}else{
					warnStep=1;
				}
			}
		}
	}
	
	/**
	 * Runs when the whole remaining data fits on screen. It counts ordinary cells and block
	 * top-lefts in the visible rows: none means the stage is cleared; one or a few cells are
	 * rewritten so that a match stays possible.
	 */
	private void checkWin() {// 胜利检测

		int maxi = getMaxi();
		int select=0;
		Vector v = new Vector();
		for (int i = show_vertical_no - 1; i >= 0; i--) {
			for (int j = 0; j < data_horizontal_no; j++) {
				 select = maxi - (show_vertical_no - 1 - i);
				if(select<0){
					continue;
				}
				if (this.isOnlyElement(select, j)
						||this.isFourBody(select, j)==1) {// 普通元素，或四合一的左上角
					v.addElement(new int[]{select,j});
				}
			}
		}
		 select=v.size();
		if (select == 0) {// 胜利
			
			this.totalScoreStr=String.valueOf(totalScore-tempScore);
			
			// Time bonus falls linearly from 15000 at 0 s to 0 at 180 s: 60 s gives 120*15000/180
			// = 10000.
			timeScore=(180-totalTime)*15000/180;
			if(timeScore<0){
				timeScore=0;
			}
			
			gameState = wining;
			totalComboNum += batterTimes;
			System.out.println("最后一次连击次数:" + batterTimes + "连击总数:"+ this.totalComboNum);
			startStep=show_vertical_no*elementGridH/2;
			startTime=0;
		} else if (select == 1) {
			int[] p = (int[]) v.elementAt(0);	
			if (p[0] == data_vertical_no - 1) {//只有一个，并在最后一行
				gameData[p[0]-1][p[1]] = gameData[p[0]][p[1]] % 50;
			} else {
				if(isFourBody(p[0],p[1])==1){
					gameData[p[0] - 1][p[1]] = gameData[p[0]][p[1]] % 50;
				}
			}
		} else if (select > 0 && select <= 12) {
			
			int[] p = (int[]) v.elementAt(0);
			int data=gameData[p[0]][p[1]];
			p = (int[]) v.elementAt(1);
			if(isFourBody(p[0],p[1])==1){
				gameData[p[0]][p[1]]=data%50;
				gameData[p[0]][p[1]+1]=gameData[p[0]][p[1]];
				gameData[p[0]+1][p[1]]=gameData[p[0]][p[1]];
				gameData[p[0]+1][p[1]+1]=gameData[p[0]][p[1]];
			}else{
				gameData[p[0]][p[1]]=data%50;
			}

		} 
		
	}
	
	/**
	 * Puts code data on a random empty visible cell that has an element above, below, left or
	 * right of it; a bomb also gets a timer entry. Nothing happens if no cell qualifies.
	 */
	private void setRandomPosition(int data) {
		
		int maxi = getMaxi();
		
		int select=0;
		
		Vector v=new Vector();
		for(int i=show_vertical_no - 1;i>=0;i--){
			for(int j=0;j<data_horizontal_no;j++){
				select = maxi - (show_vertical_no - 1 - i);
				if (select < 0) {
					continue;
				}
				if(gameData[select][j]==0){
					if((select > 0 && isHaveElement(select - 1, j))		//上下左右至少有一个元素
							||(select < maxi && isHaveElement(select + 1, j))
							||(j > 0 && isHaveElement(select, j - 1))
							||(j < data_horizontal_no - 1 && isHaveElement(select, j + 1))){
						v.addElement(new int[]{select,j});
					}
				}
			}
		}
		if(v.size()>0){
			Random r=MainCanvas.menu.getRandom();
			
			int[] p = (int[]) v.elementAt(r.nextInt(v.size()));
			gameData[p[0]][p[1]]=data;//99==虫子
			if(data==98){
				
				v_explosion.addElement(new Long(System.currentTimeMillis()));
				v_explosion.addElement(p);
			}
		}
	}
	
	/**
	 * If the data bottom is already on screen this tests for a win; otherwise a visible board with
	 * fewer than 12 elements raises by a row, and counting stops early once it passes 13. Cells
	 * just removed are negative and already count as empty here.
	 */
	private void checkElement() {
		int maxi = getMaxi();
		if (maxi - selectBuoy < show_vertical_no - 1) {
			checkWin();
			return;
		}

		int num = 0;
		int select=0;
		for (int i = show_vertical_no - 1; i >= 0; i--) {
			for (int j = 0; j < data_horizontal_no; j++) {
				 select = maxi - (show_vertical_no - 1 - i);
				if (select < 0) {
					continue;
				}
				if (isHaveElement(select, j)
						) {
					num++;
					if(num>elementNum+1){

						return;
					}
				}
			}
		}
		
		
		if(num<12){
			upHorizontal();
		}
	}

	/**
	 * Scrolls the grid up by one row, or by two when the newly shown row holds the top of a block,
	 * so the block's lower half shows too; blocks whose top half would then fall on the new bottom
	 * row are split. The cursor moves with its data row, and the slide animation is started.
	 */
	private void upHorizontal() {// 整体上移

		int maxi = getMaxi() + 1;
		int up = 1;// 每检测到可以多上升一个格子
		if (maxi >= data_vertical_no - 1) {

		} else {
			boolean isHeight = true;
	
			do{
				boolean have=false;
				for (int j = 0; j < data_horizontal_no - 1; j++) {
					
					if (this.isFourBody(maxi, j)==1) {									
						have=true;
						if (up >= 2) {
							isHeight = false;
							have=false;
							this.setFourBody(maxi,j);
						}
					}
				}
				if (have) {
					up++;
					maxi++;

					if (maxi >= data_vertical_no - 1) {
						isHeight = false;
					}
				} else {
					isHeight = false;
				}

			} while (isHeight);
		}

		selectBuoy += up * upMuch;// 向底部移动
		upTotalHeight = up * upMuch * elementGridH;// 上移动画总高度
		selectI -= up * upMuch;// 向底部移动
		if (selectI < 0) {
			selectI = 0;
		}
		
		upTime = System.currentTimeMillis();
		

		// If the row that scrolled off the top still holds an element, the game ends: the scroll
		// is undone and the grid jolts instead.
		if (checkGameOver()) {// 有底线元素 game over
			selectBuoy -= up * upMuch;//restore
			upTotalHeight = - elementGridH / 3;
			selectI += up * upMuch;
			upTime = 0;
		

			return;
		}
		
		if(warnStep==0&&logicWarn()){
			warnStep=1;
			System.out.println("警告/有危险了.....................");
		}
	}
	
	/**
	 * True when either of the top two screen rows holds a positive cell.
	 */
	private boolean logicWarn(){
		for (int i = 0; i <2; i++) {
			int s = selectBuoy + i;
			if (s >= 0) {
				for (int j = 0; j < data_horizontal_no; j++) {
					if (gameData[s][j] > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Checks the data row just above the screen; setting timeOut here ends play.
	 */
	private boolean checkGameOver(){
		if(selectBuoy>0){
			for(int j=0;j<data_horizontal_no;j++){
				if(this.isHaveElement(selectBuoy-1, j)){
					gameState = timeOut;
					return true;
				}
			}
			return false;
		}else{
		return false;
		}
	}
	
	/**
	 * 下坠计算
	 */
	private void checkFly() {

		int maxi = getMaxi();

		for (int i = 0; i < this.checkfly.length; i++) {
			for (int j = 0; j < this.checkfly[i].length; j++) {
				checkfly[i][j] = 0;
			}
		}
		
		int select=0;
		
		for (int k = 0; k < data_horizontal_no; k++) {
			if (isHaveElement(maxi, k)) {
				if (checkfly[show_vertical_no - 1][k] != 1) {
					checkfly[show_vertical_no - 1][k] = 1;
					checkflyDir((byte) (show_vertical_no - 1), (byte) k,(byte) maxi, (byte)k,(byte)maxi);
				}
			}

		}
		
		for (int i = show_vertical_no - 1; i >= 0; i--) {
			for (int j = 0; j < data_horizontal_no; j++) {
				
				select = maxi - (show_vertical_no - 1 - i);
				if(select<0){
					continue;
				}
				if (isHaveElement(select, j)) {
					if (checkfly[i][j] == 0) {
						
						
						setScore(startx+j*elementGridW,starty+(select-selectBuoy)*elementGridH,50,(byte)-5);
						
						gameData[select][j] = 0;

					}

				}
			}

		}
		
		checkElement();
	}

	/**
	 * Marks unmarked element neighbours of one cell and recurses into each newly marked one. i and
	 * j index checkfly, si and sj the same cell in gameData; the byte parameters keep rows and
	 * columns within 127. The recursion depth can reach the number of connected cells.
	 */
	private void checkflyDir(byte i, byte j,byte si,byte sj,byte maxi) {
		boolean up=false,
				dwon=false,
				left=false,
				right=false;
			if (si>0&&isHaveElement(si - 1, sj)) 
			{
				if (i > 0 && checkfly[i - 1][j] != 1) {
					checkfly[i - 1][j] = 1;
				} else {
					up = true;
				}
			}else{
				up=true;
			}
		if (si < maxi&&isHaveElement(si + 1, sj)) 
				{
				if (i < show_vertical_no - 1 && checkfly[i + 1][j] != 1) {
					checkfly[i + 1][j] = 1;
				} else {
					dwon = true;
				}
			}else{
				dwon=true;
					}
			
		if (sj>0&&isHaveElement(si, sj - 1)) 
				{
			if (j > 0 && checkfly[i][j - 1] != 1) {
				checkfly[i][j - 1] = 1;
			} else {
				left = true;
			}
		}else{
			left=true;
				}
		if (sj< data_horizontal_no- 1&& isHaveElement(si, sj + 1)) {
			if (j < data_horizontal_no - 1 && checkfly[i][j + 1] != 1) {
				checkfly[i][j + 1] = 1;
			} else {
				right = true;
			}
		}else{
			right=true;
		}
			
			
		
		if (!up) {
			checkflyDir((byte) (i - 1), j,(byte)(si-1),sj,maxi);
		}
		if (!dwon) {
			checkflyDir((byte) (i + 1), j,(byte)(si+1),sj,maxi);
		}
		if(!left){
			checkflyDir(i, (byte)(j - 1),si,(byte)(sj-1),maxi);
		}
		if(!right){
			checkflyDir(i, (byte)(j + 1),si,(byte)(sj+1),maxi);
		}
		
		
	}
	
	/**
	 * 是否包含元素
	 */
	public boolean isHaveElement(int i,int j){
		if (gameData[i][j]>0&&gameData[i][j]<elementNum+1||this.isFourBody(i, j)!=0||gameData[i][j] == 98||gameData[i][j]==99){
		return true;
		}
		return false;
	}
	/**
	 * Only 1 to elementNum; block, bomb, item and negative cells are excluded.
	 */
	public boolean isOnlyElement(int i,int j){
		if (gameData[i][j]>0&&gameData[i][j]<elementNum+1){
		return true;
		}
		return false;
	}
	public void back(){
		MainCanvas.menu.playMusic(false);
		GameMID.sc.toFromto=MainCanvas.BACK;
		GameMID.sc.status=GameMID.sc.Loading;
	}

	/**
	 * 按键
	 * 
	 * @param keyCode
	 */
	
	private void gamingkeyPressed(int keyCode) {
		int i;
		switch (keyCode) {
		case Set.KEY_FIRE:
		case Canvas.KEY_NUM5://确定
			// Pressing fire in a combo window drops the chain and starts a fresh selection.
			if (v_selectData.size() > 0) {// 只有在非两两消元
				selectedI = -1;
				selectedJ = -1;
				v_selectData.removeAllElements();
			}

			keyFire();
			break;
		case Set.KEY_UP:
		case Canvas.KEY_NUM2://上
			i = selectI + selectBuoy;
			int select;
			// Upward search never goes above data row 0 or above the top visible row.
			if (selectBuoy < 0) {// 数据上翻
				select = matchVertical(i, selectJ, this.getMaxi(), 0, -1);
			} else {// 数据下翻
				select = matchVertical(i, selectJ, this.getMaxi(),selectBuoy, -1);
			}
			
			
			if (select != -1) {
				selectI = select - selectBuoy;
				
			} else {//只有当上面没有元素时
				// On a block top-left with nothing above, the search moves one column right and
				// retries, so it looks above the block's other column.
				if(isFourBody(selectI+selectBuoy,selectJ)==1){ 
					if(selectI + selectBuoy!=0){
					selectJ++;
					gamingkeyPressed(keyCode);
					}
					
				}else if (selectI + selectBuoy != 0) {// 在上一行查找左右最近的元素
														
					int l = moveHorizontal(selectI + selectBuoy - 1, selectJ, -1);
					int r = moveHorizontal(selectI + selectBuoy - 1, selectJ, 1);
					if (l != -1 || r != -1) {
						if (l != -1 && r == -1) {// 左有，右没有
							selectI--;
							selectJ = l;
						} else if (l == -1 && r != -1) {// 右有左没有
							selectI--;
							selectJ = r;
						} else {// 左右都有
							selectI--;
							// The closer side wins and a tie goes right: with the cursor in column
							// 4, columns 3 and 5 give 5.
							if (r - selectJ > selectJ - l) {// 那个格子近就选那个
								selectJ = l;
							} else {
								selectJ = r;
							}
						}
					}
				}
			}
			
			this.setSelectPosition(selectBuoy, selectI, selectJ,Canvas.KEY_NUM2);
			
			if (selectedI != -1 && v_selectData.size() != 0) {
				keyFire();

			}

			break;
		case Set.KEY_LEFT:
		case Canvas.KEY_NUM4://左
			
			selectJ--;

			// Searches left of the original column first, then other columns with wraparound; if
			// nothing is found the column change is undone.
			int[] s = moveLeft(selectJ, selectBuoy + selectI, selectJ + 1);
			if (s != null) {
				selectI = s[0] - selectBuoy;
				selectJ = s[1];
			}else{
				selectJ++;
			}
			this.setSelectPosition(selectBuoy, selectI, selectJ,Canvas.KEY_NUM4);
			if (selectedI != -1 && v_selectData.size() != 0) {
				keyFire();
			}
			
			break;
		case Set.KEY_RIGHT:
		case Canvas.KEY_NUM6://右
			
			selectJ++;

			int[] s1 = moveRight(selectJ, selectBuoy + selectI, selectJ - 1);
			if (s1 != null) {
				selectI = s1[0] - selectBuoy;
				selectJ = s1[1];
			} else {
				selectJ--;
			}
			this.setSelectPosition(selectBuoy, selectI, selectJ,Canvas.KEY_NUM6);
			if (selectedI != -1 && v_selectData.size() != 0) {
				keyFire();
			}
			break;
		case Set.KEY_DOWN:
		case Canvas.KEY_NUM8://下
			
			 select = matchVertical(selectI + selectBuoy, selectJ,
					this.getMaxi(), selectBuoy, 1);
			if (select != -1) {
				selectI = select - selectBuoy;
				this.setSelectPosition(selectBuoy, selectI, selectJ,Canvas.KEY_NUM8);
			} else {
						
				// On a block bottom-left the search moves one column right and retries, so it
				// looks below the block's other column.
				if(isFourBody(selectI+selectBuoy,selectJ)==3){ 
					selectJ++;
					gamingkeyPressed(keyCode);
				}else if(selectI + selectBuoy <this.getMaxi()){
				
				
				int l = moveHorizontal(selectI + selectBuoy + 1, selectJ, -1);
				int r = moveHorizontal(selectI + selectBuoy + 1, selectJ, 1);
				if (l != -1 || r != -1) {
					if (l != -1 && r == -1) {// 左有，右没有
						selectI++;
						selectJ = l;
					} else if (l == -1 && r != -1) {// 右有左没有
						selectI++;
						selectJ = r;
					} else {// 左右都有
						selectI++;
						if (r - selectJ > selectJ - l) {// 那个格子近就选那个
							selectJ = l;
						} else {
							selectJ = r;
						}
					}
				}
				}

			}

			if (selectedI != -1 && v_selectData.size() != 0) {
				keyFire();
			}
			
			break;
		// Debug dump of the grid, the combo cells and the link end points to the console.
		case Set.SOFT_R://输出调试数据
			System.out.println("----------------------------------------------");
			for(i=0;i<gameData.length;i++){
				System.out.print("},");				
				System.out.println("");
				System.out.print("{");
				for(int j=0;j<gameData[i].length;j++){
					System.out.print(",");
					for (int k = 0; k < 4 - String.valueOf(gameData[i][j]).length(); k++) {
						System.out.print(" ");
					}
					System.out.print(gameData[i][j]);
				}
			}
			System.out.println("");
			System.out.println("selectData剩余:");
			for(int j=0;j<v_selectData.size();j++){
				int[] s3=(int[]) v_selectData.elementAt(j);
				System.out.print("第"+j+"个("+s3[0]+":"+s3[1]+")   ");
			}
			System.out.println();
			System.out.println("lindData剩余:");
			for(int j=0;j<v_LinkData.size();j++){
				int[][] ss=(int[][] )v_LinkData.elementAt(j);	
				System.out.print("第"+j+"个("+ss[ss.length-1][0]+":"+ss[ss.length-1][1]+")   ");
			}
			System.out.println();
			
			break;
		case Set.SOFT_L://暂停

			if (MainCanvas.menu.gameMenuStatus == 4) {
				MainCanvas.menu.setGameMenuStatus(8);
			} else if (MainCanvas.menu.gameMenuStatus == 5) {
				MainCanvas.menu.setGameMenuStatus(6);
			} else {
				gameState = isStop;
				this.stoptime = System.currentTimeMillis();

				MainCanvas.menu.setGameMenuStatus(7);
				MainCanvas.menu.playMusic(false);
			}
			break;
	
		default:
			break;
		}
		
		// Cleared here, including after recursive calls, so a stored key is handled once.
		gamingkey=1000;
	}
	
	/**
	 * Any key counts as activity for the idle pause.
	 */
	public void keyPressed(int keyCode) {
		
	
		this.canStopTime = System.currentTimeMillis();

		switch (gameState) {// 先判断状态，再判断按键
		
		case gaming:
			gamingkey=keyCode;
			break;

		case isWin:
		case timeOut:
			 switch (keyCode) {
			// Right soft key goes to the next stage after a win or replays the stage after a loss;
			// past the last stage it leaves the game.
			case Set.SOFT_R:
					if (gameState == isWin) {
						stageNo++;
						stageNOstr = String.valueOf(stageNo);

						if (stageNo > bm.allLevelNo) {
							back();
							return;
						}
					}
					restart();
				break;
		
			case Set.SOFT_L:
				back();
				break;
			default:
				iskuaisudaoshu=true;
				
				break;
			}
			break;
		case isStop://暂停
			
			switch (keyCode) {
			case Set.KEY_FIRE:
			case Canvas.KEY_NUM5:
				switch (selectStopMenu) {
				case 0:
					restart();
					break;
					
				case 1:
					
					stopToSettingOrHelp=true;
					
					MainCanvas.menu.musicsRecord=MainCanvas.menu.musicSet;
					MainCanvas.menu.loadRes(4);
					
					GameMID.sc.status=GameMID.sc.MainMenu;
					MainCanvas.menu.status=MainCanvas.menu.Music;//设置
					
					break;
				case 2:
					stopToSettingOrHelp=true;
					
					SetLanguage s=new SetLanguage();
					MainCanvas.menu.helpT=new DragText(s.helpStr, MainCanvas.menu.kuang_x+(SetValues.kuang_bian>>1), MainCanvas.menu.kuang_y+(SetValues.kuang_bian>>1), MainCanvas.menu.kuangImg.getWidth()-SetValues.kuang_bian, MainCanvas.menu.kuangImg.getHeight()-SetValues.kuang_bian, Menu.f);
					s=null;
					
					GameMID.sc.status=GameMID.sc.MainMenu;
					MainCanvas.menu.status=MainCanvas.menu.Help;//帮助
					
					break;
				case 3:
					back();
					break;

				default:
					break;
				}
				break;
			case Set.KEY_UP:
			case Canvas.KEY_NUM2:
				selectStopMenu--;
				if(selectStopMenu<0){
					selectStopMenu=3;
				}
				break;
			case Set.KEY_DOWN:
			case Canvas.KEY_NUM8:
				selectStopMenu++;
				if(selectStopMenu>3){
					selectStopMenu=0;
				}
				break;
			// Resume: every running timer and bomb time is moved forward by the paused time, so a
			// 5000 ms pause does not trigger an immediate raise or bomb expiry.
			case Set.SOFT_L:
				this.canStopTime = System.currentTimeMillis();

				long time = this.canStopTime - stoptime;
				if (stoptime == 0) {
					time = 0;
				}

				if (this.twoBatterTime != 0) {
					twoBatterTime += time;
				}
				if (this.upTime != 0) {
					upTime += time;
				}
				if (this.ischeckflyTime != 0) {
					ischeckflyTime += time;
				}
				if (this.effectTime != 0) {
					effectTime += time;
				}
				if (changTime != 0) {
					changTime += time;
				}
				
				
				gameStartTime +=time;

				// Long values cannot be changed, so each bomb time is replaced in place by a
				// shifted copy.
				for (int i = 0; i < v_explosion.size() / 2; i++) {
					Long l = (Long) v_explosion.elementAt(i * 2);
					l = new Long(l.longValue() + time);
					v_explosion.removeElementAt(i * 2);
					v_explosion.insertElementAt(l, i * 2);
				}

				gameState = gaming;

				MainCanvas.menu.playMusic(true);

				break;
			}
			break;
		case wining://消完，显示给user看
			
			break;

		default:
			break;
		}

	}

	/*
	 * 选中四合一时，把选中位置移到其左上角
	 */
	private void setSelectPosition(int selectBuoy,int selectI,int selectJ,int keyCode){//在方向键时调用
		int n=isFourBody(selectI + selectBuoy,selectJ);
		if (n!= 0) {
			switch (n) {
			case 0:
				
				break;
			case 2:
				if (keyCode == Canvas.KEY_NUM6) {
					gamingkeyPressed(keyCode);
				} else {
					this.selectJ = selectJ - 1;
				}
				break;
			case 3:
				if (keyCode == Canvas.KEY_NUM8) {
					gamingkeyPressed(keyCode);
				} else {
					this.selectI = selectI - 1;
				}
				break;
			case 4:
				this.selectI=selectI-1;
				this.selectJ=selectJ-1;
				
				break;
			}
		}
	}

	/**
	 * Looks for an ordinary or block cell in row i starting one step from column j in direction
	 * distance (1 right, otherwise left) and returns its column, or -1 when the start is off the
	 * grid or nothing is found.
	 */
	public int moveHorizontal(int i, int j, int distance) {//横向查找元素
		j += distance;
		if (j < 0 || j >= data_horizontal_no) {
			return -1;
		}
		
		if (distance == 1) {
			for (int k = 0; k < data_horizontal_no - j; k++) {
				if (isOnlyElement(i, j + k)||isFourBody(i,j+k)!=0) { 	
					return j + k;
				}
			}
			return -1;
		} else {
			for (int k = 0; k < j + 1; k++) {
				if (isOnlyElement(i, j - k) ||isFourBody(i,j-k)!=0){
					return j - k;
				}
			}
			return -1;
		}
	}

	/**
	 * 向左寻找元素
	 * 
	 * @param j 开始查找的列
	 * @return
	 */
	public int[] moveLeft(int j, int startI, int startJ) {
	
		int s = moveHorizontal(startI, startJ, -1);//先检测当前行的左边是否有数据，否者检测显示屏幕剩下的所有行同列中有数据
	
		if (s != -1) {//同行
			return new int[] { startI, s };
		} else {			
			int mini = this.selectBuoy;
			if (mini < 0) {
				mini = 0;
			}
			int maxi = getMaxi();

			for (int i = 0; i < data_horizontal_no; i++) {
				s = j - i;
				if (s < 0) {
					s += data_horizontal_no;
				}
				for (int k = 0; k < startI - mini + 1; k++) {//向上判断
					if (this.isOnlyElement(startI - k, s)
							|| isFourBody(startI-k,s)!=0) {
						
						return new int[] { startI - k, s };
					}
				}
				for (int k = 0; k < maxi - startI; k++) {//向下判断
					if (isOnlyElement(startI + k + 1, s)
							|| isFourBody(startI+k+1,s)!=0) {
						
						return new int[] { startI + k + 1, s };
					}
				}
			}
			return null;
		}
	}

	/**
	 * 向右寻找元素
	 * 
	 * @param j
	 *            开始查找的列
	 * @return
	 */
	public int[] moveRight(int j, int startI, int startJ) {
		int s = moveHorizontal(startI, startJ, 1);//先检测当前行的右边是否有数据，否者检测显示屏幕剩下的所有行同列中有数据
		if (s != -1) {//同行
			return new int[] { startI, s };
		} else {
			int mini =this.selectBuoy;
			if (mini < 0) {
				mini = 0;
			}
			int maxi = getMaxi();
			for (int i = 0; i < data_horizontal_no; i++) {

				s = j + i;
				if (s >= data_horizontal_no) {
					s -= data_horizontal_no;
				}
				for (int k = 0; k < startI - mini + 1; k++) {
					if (isOnlyElement(startI - k, s)||isFourBody(startI-k,s)!=0) {		
						return new int[] { startI - k, s };
					}
				}
				for (int k = 0; k < maxi - startI; k++) {
					if (isOnlyElement(startI + k + 1, s)||isFourBody(startI+k+1,s)!=0) {
						return new int[] { startI + k + 1, s };
					}
				}
			}
			return null;
		}

	}

	/**
	 * Returns the first ordinary or block cell in column j starting one row from i in direction d
	 * (1 down, -1 up) and staying within mini to maxi, or -1.
	 */
	public int matchVertical(int i, int j, int maxi, int mini, int d) {
		i += d;
		if (i > maxi || i < mini) {			
			return -1;
		}
		
		if (d == 1) {
			for (int k = 0; k < maxi - i + 1; k++) {
				if (isOnlyElement(i + k, j)||isFourBody(i + k,j)!=0) { 
					return i + k;
				}
			}
			return -1;
		} else {
			for (int k = 0; k < i - mini + 1; k++) {

				if (isOnlyElement(i - k, j)||isFourBody(i - k,j)!=0) {
					return i - k;
				}
			}
			return -1;
		}
	}
	
	
	/***
	 * 自动寻找元素：依次向上、左、下、右寻找
	 */
	private void autoFindSelectData(){
	
		if (this.gameData[selectI + selectBuoy][selectJ] <= 0) {// 选中格子为空时，自动寻找临近的格子
			gamingkeyPressed(Set.KEY_UP);
			if (this.gameData[selectI + selectBuoy][selectJ] <= 0) {
				gamingkeyPressed(Set.KEY_LEFT);
				if (this.gameData[selectI + selectBuoy][selectJ] <= 0) {
					gamingkeyPressed(Set.KEY_DOWN);
					if (this.gameData[selectI + selectBuoy][selectJ] <= 0) {
						gamingkeyPressed(Set.KEY_RIGHT);
					}
				}
			}
		}
	}

	/**
	 * 游戏时选中事件
	 */
	private void keyFire() {
		int myselectI = selectBuoy + selectI;
		if (myselectI < 0 || myselectI >= data_vertical_no) {
			return;
		}
	
		if (selectedI == -1) {// null
		
			if (this.isOnlyElement(myselectI, selectJ)||this.isFourBody(myselectI, selectJ)==1) {// 元素，用户选中
		
				selectedI = myselectI;
				selectedJ = selectJ;
				score=0;
				
			}
		} else {
			if (v_selectData.size() == 0) {// 两两消元
				if ((this.isOnlyElement(myselectI, selectJ)||this.isFourBody(myselectI, selectJ)==1)
						&& (!(selectedI == myselectI && selectedJ == selectJ))) {// 不能是自己
					
					
					if (toCheckLink(selectedI, selectedJ, myselectI,selectJ,true)) {
						
						// Pair score falls with the frames since the last removal: with a stage of
						// 300 frames and 60 frames elapsed, (300 - 60)*100/300 = 80, and it is
						// never below 10.
						score=(totalTimeStep-currentTimeStep)*100/totalTimeStep;
						if(score<10){
							score=10;
						}
						// A block is cleared through setFourBody and its top-left is set to the
						// negated code so it animates, and it scores 10% more; an ordinary cell is
						// just negated.
						if(isFourBody(selectedI, selectedJ)==1){
							
							int d = -gameData[selectedI][selectedJ];
							gameData[selectedI][selectedJ] = 50;	//置为50，经setFourBody后其余三格清零
							setFourBody(selectedI, selectedJ);
							gameData[selectedI][selectedJ] = d;
							
							score+=score/10;
							setScore(startx+selectedJ*elementGridW,starty+(selectedI-selectBuoy)*elementGridH,score,(byte)0);	
						}else{
							gameData[selectedI][selectedJ] = -gameData[selectedI][selectedJ];	
							setScore(startx+selectedJ*elementGridW,starty+(selectedI-selectBuoy)*elementGridH,score,(byte)0);
						}
						
						
						if(isFourBody(myselectI, selectJ)==1){
							
							int d = -gameData[myselectI][selectJ];
							gameData[myselectI][selectJ] = 50;	//置为50，经setFourBody后其余三格清零
							setFourBody(myselectI, selectJ);
							gameData[myselectI][selectJ] = d;
							
							score+=score/10;
							setScore(startx+selectJ*elementGridW,starty+selectI*elementGridH,score,(byte)0);
						}else{
							gameData[myselectI][selectJ] = -gameData[myselectI][selectJ];
							setScore(startx+selectJ*elementGridW,starty+selectI*elementGridH,score,(byte)0);
						}
						

						
						// A new pair ends the previous combo and opens a new window, and a fall
						// check follows one second later.
						currentTimeStep=0;
						totalComboNum+=batterTimes;
						batterTimes=0;
						twoBatterTime= System.currentTimeMillis();
						ischeckflyTime=System.currentTimeMillis();
						
						checkElement();// 消一个检测一次
					} else {
						// An element that cannot be linked becomes the new first cell.
						selectedI = myselectI;
						selectedJ = selectJ;
					}

				} else if (selectedI == myselectI && selectedJ == selectJ) {// 再次选中自己则取消选中
					selectedI = -1;
					selectedJ = -1;
				}
			} else {// 两两消元后，多个对象连续消除
				if ((System.currentTimeMillis() - twoBatterTime) < twoBatterTimeParam * 100) {// 连击时间内
																					
					if (this.isOnlyElement(myselectI, selectJ)||this.isFourBody(myselectI, selectJ)==1) {
						
						int n = v_selectData.size() - 1;
						// The newest removed cells are tried first, and the first that links wins.
						for (int i = n; i >= 0; i--) {// 查询与选中元素的匹配情况
							
							int[] s = (int[]) v_selectData.elementAt(i);
							if (toCheckLink(s[0], s[1], myselectI, selectJ, false)) {
								
								int data=gameData[myselectI][selectJ]%50;
								
								if(isFourBody(myselectI,selectJ)==1){
									
									int d = -gameData[myselectI][selectJ];
									gameData[myselectI][selectJ] = 50;	//置为50，经setFourBody后其余三格清零
									setFourBody(myselectI, selectJ);
									gameData[myselectI][selectJ] = d;
									
									// Chain score grows with each link, 2% for a block and 10%
									// otherwise, capped at 1000: 80 becomes 88, then 96.
									score += score/50;
									if(score>=1000){
										score=1000;
									}
									setScore(startx+selectJ*elementGridW,starty+selectI*elementGridH,score,(byte)0);
								}else{
									score += score/10;
								
								if (score >= 1000) {
									score = 1000;
								}
								
								gameData[myselectI][selectJ] = -gameData[myselectI][selectJ];
								
								setScore(startx+selectJ*elementGridW,starty+selectI*elementGridH,score,(byte)0);
								}
								
								
								
								batterTimes++;
								
								twoBatterTime = System.currentTimeMillis();
								
								comboTime(selectI,selectJ);
								
								if (this.ischeckflyTime == 0) {
									this.ischeckflyTime = System
											.currentTimeMillis();
								}
								
								this.comboxStr=String.valueOf(batterTimes);
								currentTimeStep=0;
								
								checkElement();
										
									// At four or more chained cells, when no change is running,
									// every visible element takes the chained type; exactly two
									// chained cells drop an item instead.
									if(this.changTime==0&&batterTimes>=4){
										changData(true,data);

									}else if(batterTimes==2){
										setRandomPosition(99);
										
									}
								
								break;
							}

						}
					}

				}
			}

		}
	}

	
	/**
	 * Decides whether two cells can be linked, trying every cell of a block: a block against a
	 * single cell gives four attempts, two blocks give sixteen. Since all four codes of a block
	 * share value % 50, any block cell passes isConnect's type test. The first successful attempt
	 * leaves its path in linkOneData and records the cells.
	 */
	private boolean toCheckLink(int selectedI, int selectedJ, int selectI,
			int selectJ, boolean twoOrThree) {
	
		int data=gameData[selectedI][selectedJ];
		
		
		
		// In chain mode the first cell is being removed, so its type is read from the negated
		// value, e.g. -103 gives 3.
		if(twoOrThree==false&&data<0){
			data=- data%100;
		}
		
		
		if (isFourBody(data)==1&&isFourBody(selectI, selectJ)==0) {// 1 LT
			boolean ic = isConnect(selectedI, selectedJ, selectI, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI, selectedJ + 1, selectI, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI + 1, selectedJ, selectI, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI + 1, selectedJ + 1, selectI, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}

		} else if (isFourBody(data)==0&&isFourBody(selectI, selectJ)==1) {// 2
			boolean ic = isConnect(selectedI, selectedJ, selectI, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI, selectedJ, selectI, selectJ + 1,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI, selectedJ, selectI + 1, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI, selectedJ, selectI + 1, selectJ + 1,
					twoOrThree);
			if (ic) {
				return ic;
			}

		} else if (isFourBody(data)==1&&isFourBody(selectI, selectJ)==1) {// 3.
			boolean ic = isConnect(selectedI, selectedJ, selectI, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI, selectedJ, selectI, selectJ + 1,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI, selectedJ, selectI + 1, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI, selectedJ, selectI + 1, selectJ + 1,
					twoOrThree);
			if (ic) {
				return ic;
			}

			ic = isConnect(selectedI, selectedJ + 1, selectI, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI, selectedJ + 1, selectI, selectJ + 1,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI, selectedJ + 1, selectI + 1, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI, selectedJ + 1, selectI + 1, selectJ + 1,
					twoOrThree);
			if (ic) {
				return ic;
			}

			ic = isConnect(selectedI + 1, selectedJ, selectI, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI + 1, selectedJ, selectI, selectJ + 1,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI + 1, selectedJ, selectI + 1, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI + 1, selectedJ, selectI + 1, selectJ + 1,
					twoOrThree);
			if (ic) {
				return ic;
			}

			ic = isConnect(selectedI + 1, selectedJ + 1, selectI, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI + 1, selectedJ + 1, selectI, selectJ + 1,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI + 1, selectedJ + 1, selectI + 1, selectJ,
					twoOrThree);
			if (ic) {
				return ic;
			}
			ic = isConnect(selectedI + 1, selectedJ + 1, selectI + 1, selectJ
					+ 1, twoOrThree);
			if (ic) {
				return ic;
			}
		} else if (isFourBody(data)==0
				&& isFourBody(selectI, selectJ)==0) {
			return isConnect(selectedI, selectedJ, selectI, selectJ,
					twoOrThree);
		} else {
			System.out.println("出现这句.说明判断是否连击 记录是2028行...有出现选中无是猪脚的了..检查问题..悲剧了唉...");
		}
		return false;
	}
	
	
	/**
	 * chang true saves the visible rows from max(selectBuoy, 0) down to the bottom visible row and
	 * turns every element and block cell in them into type data. chang false restores saved values
	 * only in cells that still hold an ordinary element, so cells removed during the change stay
	 * removed. A block is restored whole only if isallzai finds its other three cells still
	 * occupied; otherwise the cell gets just its type.
	 */
	private void changData(boolean chang,int data){
		
		if(chang){
			int maxi=getMaxi();
			
			if(selectBuoy<0){
				changPosition=0;
				recordData=new int[maxi+1][this.data_horizontal_no];
			}else{
				changPosition=selectBuoy;
				recordData=new int[maxi-changPosition+1][this.data_horizontal_no];
			}
			
			for(int i=0;i<recordData.length;i++){
				for(int j=0;j<recordData[i].length;j++){
					if(isOnlyElement(changPosition+i,j)
							||isFourBody(changPosition+i,j)!=0){
						recordData[i][j]=gameData[changPosition+i][j];
						
						gameData[changPosition+i][j]=data;
					}else{
						recordData[i][j]=0;
					}
				}
			}
			
			changTime=System.currentTimeMillis();
			
		}else{
			int n=0;
			for(int i=0;i<recordData.length;i++){
				for(int j=0;j<recordData[i].length;j++){
					if(isOnlyElement(changPosition+i,j)){
						
						n=isFourBody(recordData[i][j]);
						switch (n) {
						case 0:
							gameData[changPosition+i][j]=recordData[i][j];
							
							break;
						case 1:
						case 2:
						case 3:
						case 4:
							if(isallzai(changPosition+i,j,n)){
								gameData[changPosition+i][j]=recordData[i][j];
							}else{
								gameData[changPosition+i][j]=recordData[i][j]%50;
							}
							
							break;
							
						default:
							break;
						}
					}
					
				}
			}

			recordData=null;
		}
		
	}
	
	/**
	 * True when the other three cells of the block around (i, j), located by corner code n, are
	 * all positive.
	 */
	public boolean isallzai(int i,int j,int n){
		
		if(n==1){
			if(gameData[i][j+1]>0&&gameData[i+1][j+1]>0&&gameData[i+1][j]>0){
				return true;
			}
		}else if(n==2){
			if(gameData[i][j-1]>0&&gameData[i+1][j-1]>0&&gameData[i+1][j]>0){
				return true;
			}
		}else if(n==3){
			if(gameData[i][j+1]>0&&gameData[i-1][j+1]>0&&gameData[i-1][j]>0){
				return true;
			}
		}else if(n==4){
			if(gameData[i][j-1]>0&&gameData[i-1][j-1]>0&&gameData[i-1][j]>0){
				return true;
			}
		}
		return  false;
		
	}
	
	
	
	/**
	 * Cells must share a type; in chain mode the first cell is negative and is negated first.
	 * Paths are tried in order: straight vertical, straight horizontal, one corner, two corners.
	 * On success the path is added to v_LinkData and the cells are recorded by addData.
	 */
	private boolean isConnect(int i1, int j1, int i2, int j2,boolean isNewOrAdd) {// 选中点到选中点是否可行

		// Types are compared as value % 50, so block codes match ordinary cells of the same type.
		if (isNewOrAdd && gameData[i1][j1]%50 != gameData[i2][j2]%50) {// 两个元素不一样
			return false;
		}else if(!isNewOrAdd && (-gameData[i1][j1])%50 != gameData[i2][j2]%50){
			return false;
		}
		
		// 竖线
		if (j1 == j2				
				&& isVertical(i1,i2,j1)) {
			
			// A straight path is two points; the first carries a third slot, the display age that
			// logicVector advances.
			int[][]links=new int[2][];
			
			links[0]=new int[]{i1,j1,0};
			
			links[1]=new int[]{i2,j2};
			
			linkOneData=links;
	

			addData(i1, j1,i2,j2,isNewOrAdd);
			return true;
		} else if (i1 == i2 && isHorizon(i1,j1,j2)) {//横线
			int[][] links = new int[2][];
			
			links[0]=new int[]{i1,j1,0};
			
			links[1]=new int[]{i2,j2};
			
			linkOneData = links;
			

			addData(i1, j1,i2,j2,isNewOrAdd);
			return true;
		}
	
		else if (isOneCorner(i1, j1, i2, j2)) {
			
			
			addData(i1, j1, i2, j2,isNewOrAdd);
			return true;
		}else if(isTwoCorner(i1, j1, i2, j2)){
			
			
			addData(i1, j1, i2, j2,isNewOrAdd);
			return true;
		}
		
	
		return false;
	}

	/**
	 * A new pair records both cells, a chain records only the newly added one.
	 */
	private void addData(int i1,int j1,int i2,int j2,boolean isNewOrAdd){
		v_LinkData.addElement(linkOneData);
		
		
		if(isNewOrAdd){//new
			addIJ(i1,j1);
			addIJ(i2,j2);
		}else{//add
			addIJ(i2,j2);
		}
		
	}
	/**
	 * Block cells are stored by their top-left so later links and getGameData see the block's
	 * code.
	 */
	public void addIJ(int i,int j){
		int n=isFourBody(i,j);
		if(n==2){
			v_selectData.addElement(new int[]{i,j-1,0});
		}else if(n==3){
			v_selectData.addElement(new int[]{i-1,j,0});
		}else if(n==4){
			v_selectData.addElement(new int[]{i-1,j-1,0});
		}else{
			v_selectData.addElement(new int[]{i,j,0});
		}
	}
	
	// 判断两个元素
	// 是否竖线
	private boolean isVertical(int i1, int i2, int j) {
		if (i1 == i2) {
			System.out.println("horizon的两个值都相等了:");
			return false;
		}

		int i_start = i1 < i2 ? i1 : i2;
		int i_end = i1 < i2 ? i2 : i1;

		for (int i = i_start + 1; i < i_end; i++) {
			if (gameData[i][j] != 0) {
				return false;
			}
		}

		return true;

	}

	// 是否横线
	private boolean isHorizon(int i, int j1, int j2) {
		if (j1 == j2) {
			System.out.println("vertical的两个值都相等了:");
			return false;
		}

		int j_start = j1 < j2 ? j1 : j2;
		int j_end = j1 < j2 ? j2 : j1;
		for (int j = j_start + 1; j < j_end; j++) {
			if (gameData[i][j] != 0) {
				return false;
			}
		}

		return true;
	}

	int[][] linkOneData;// 成对连接时保存的连线数据，首点第三位为显示计数
	
	// 判断是否一个拐角相连
	private boolean isOneCorner(int i1, int j1, int i2, int j2) {
	
		if (i1 == i2 && j1 == j2) {
			return false;
		}
		
	
		int temp=-1;
		
		if (i1 > i2) {// 保证i1<=i2
			temp=i1;
			
			i1 = i2;
			i2 = temp;

			temp=j1;
			
			j1 = j2;
			j2 = temp;
		}
		
		if (gameData[i1][j2] == 0 && isHorizon(i1, j1, j2)&& isVertical(i1, i2, j2)) {
			
			
			if(temp==-1){
				int[][] links= new int[3][];
			
			links[0]=new int[]{i1, j1, 0};
			
			links[1]=new int[]{i1, j2};
			
			links[2]=new int[]{i2, j2};
			
			
			linkOneData = links;
			}else{
				int[][] links= new int[3][];
			
			links[0]=new int[]{i2, j2, 0};
			
			links[1]=new int[]{i1, j2};
			
			links[2]=new int[]{i1, j1};
			
			
			linkOneData = links;
			}
			
			return true;
		}
		
		if (gameData[i2][j1] == 0 && isHorizon(i2, j1, j2)&& isVertical(i1, i2, j1)) {
			
			if(temp==-1){
				
				int[][] links= new int[3][];
			
			links[0]=new int[]{i1, j1, 0};
			
			links[1]=new int[]{i2, j1};
			
			links[2]=new int[]{i2, j2};
			
			linkOneData = links;
			}else{
				int[][] links= new int[3][];
				
				links[0]=new int[]{i2, j2, 0};
				
				links[1]=new int[]{i2, j1};
				
				links[2]=new int[]{i1, j1};
				
			linkOneData = links;
			}
			
			return true;
		}
		
		

		return false;
	}

	/**
	 * Two-turn paths: for different columns, a row above or below both ends where both columns are
	 * open; for different rows, a column left or right of both ends where both rows are open. Row
	 * -1, row maxi + 1, column -1 and column data_horizontal_no are virtual lanes outside the
	 * grid.
	 */
	private boolean isTwoCorner(int i1, int j1, int i2, int j2) {
		int temp=-1;
		
		if (i1 > i2) {// 保证i1<=i2
			temp=i1;
			
			i1 = i2;
			i2 = temp;

			temp=j1;
			
			j1 = j2;
			j2 = temp;
	}
		
		int maxi=getMaxi();
		
		if (j1 != j2) {// 左右线条

			// Rows above both ends are scanned upward, and the first blocked row ends the upward
			// search.
			for (int i = i1 - 1; i >= -1; i--) {// 先向上找通路
				// Reaching row -1 means column j1 is open to the top; column j2 must also be open
				// from row 0 to i2.
				if (i == -1) {// 到顶线

					if (i1 == i2
							|| (gameData[0][j2] == 0 && isVertical(0, i2, j2))) {

						if (temp == -1) {
							int[][] links = new int[4][];
						
						links[0]=new int[]{i1, j1, 0};
						
						links[1]=new int[]{-1, j1};
						
						links[2]=new int[]{-1, j2};
						
						links[3]=new int[]{i2, j2};
						
						linkOneData = links;
						} else {
							int[][] links = new int[4][];
							
							links[0]=new int[]{i2, j2, 0};
							
							links[1]=new int[]{-1, j2};
							
							links[2]=new int[]{-1, j1};
							
							links[3]=new int[]{i1, j1};
							
							
						linkOneData = links;
						}
						return true;
					}

				}else {
					if (gameData[i][j1] != 0
							|| gameData[i][j2] != 0|| !isVertical(i1, i, j1)|| !isVertical(i2, i, j2)) {// 被挡住
						break;
					}

					if (isHorizon(i, j1, j2)) {
					
						if (temp == -1) {
							int[][] links = new int[4][];
						
						links[0]=new int[]{i1, j1, 0};
						
						links[1]=new int[]{i, j1};
						
						links[2]=new int[]{i, j2};
						
						links[3]=new int[]{i2, j2};
						
						
						linkOneData = links;
						} else {
							int[][] links = new int[4][];
							
							links[0]=new int[]{i2, j2, 0};
							
							links[1]=new int[]{i, j2};
							
							links[2]=new int[]{i, j1};
							
							links[3]=new int[]{i1, j1};
							
							linkOneData = links;
						}
						return true;
					}
				}

			}

			// Rows below i1 are scanned downward, skipping i2; a blocked row between the two ends
			// is passed over, but one below both ends stops the search.
			for (int i = i1 + 1; i <= maxi + 1; i++) {// 再向下找通路
				if (i == i2) {

				} else {
					if (i == maxi + 1) {// 到底线
						// The bottom lane can be used only when the last data row is on screen.
						if(maxi+1>=data_vertical_no){//只有到了数据最后一行才能从底线连
							if (i1 == i2
									|| (gameData[maxi][j1] == 0&& isVertical(i1, maxi, j1)&&(i2==maxi ||(gameData[maxi][j2] == 0&& isVertical(i2, maxi, j2)))))
							{
							
								if(temp==-1){
									int[][] links= new int[4][];
								
								links[0]=new int[]{i1, j1, 0};
								
								links[1]=new int[]{maxi+1, j1};
								
								links[2]=new int[]{maxi+1, j2};
								
								links[3]=new int[]{i2, j2};
								
		
								
								linkOneData = links;
								}else{
									int[][] links= new int[4][];
									
									links[0]=new int[]{i2, j2, 0};
									
									links[1]=new int[]{maxi+1, j2};
									
									links[2]=new int[]{maxi+1, j1};
									
									links[3]=new int[]{i1, j1};
									
									
								linkOneData = links;
								}
							
								return true;
		                   }
						}

					} else {
						if (gameData[i][j1] == 0&& gameData[i][j2] == 0&& isVertical(i1, i, j1)&& isVertical(i2, i, j2)) {

							if (isHorizon(i, j1, j2)) {// 要求间隔中的水平方向的所有元素都是零元素
													
								
								if (temp == -1) {
									int[][] links = new int[4][];
								
								links[0]=new int[]{i1, j1, 0};
								
								links[1]=new int[]{i, j1};
								
								links[2]=new int[]{i, j2};
								
								links[3]=new int[]{i2, j2};
								
								
								linkOneData = links;
								} else {
									int[][] links = new int[4][];
									
									links[0]=new int[]{i2, j2, 0};
									
									links[1]=new int[]{i, j2};
									
									links[2]=new int[]{i, j1};
									
									links[3]=new int[]{i1, j1};
									
									
								linkOneData = links;
								}

								return true;
							}
						} else {
							if (i > i2) {
								break;
							}
						}
					}

				}
			}
		}

		// 判断左右横向

		if (i1 != i2) {// 横向

			// Columns left of j1 are scanned, skipping j2; a blocked column left of j2 stops the
			// search.
			for (int j = j1 - 1; j >= -1; j--) {
				if(j2==j){

					
				}else{
					// At column -1 both rows must be open from their cells to column 0, or the
					// cell must already be in column 0.
					if(j==-1){
						if(j1==j2||((j2==0||(gameData[i2][0] == 0&& isHorizon(i2, 0, j2)))&&(j1==0||(gameData[i1][0] == 0&& isHorizon(i1, 0, j1)))))
						{	
							
							
							
							if(temp==-1){
								int[][] links= new int[4][];
							
							links[0]=new int[]{i1, j1, 0};
							
							links[1]=new int[]{i1, -1};
							
							links[2]=new int[]{i2, -1};
							
							links[3]=new int[]{i2, j2};
							
							
							linkOneData=links;
							}else{
								int[][] links= new int[4][];
								
								links[0]=new int[]{i2, j2, 0};
								
								links[1]=new int[]{i2, -1};
								
								links[2]=new int[]{i1, -1};
								
								links[3]=new int[]{i1, j1};
								
								linkOneData=links;
							}
						
							
							return true;
						}
					}else{
						if (gameData[i1][j] == 0
								&& gameData[i2][j] == 0&& isHorizon(i1, j1, j) &&isHorizon(i2, j2, j)){
							if(isVertical(i1, i2, j)) {
						
						
								if (temp == -1) {
									int[][] links= new int[4][];
								
								links[0]=new int[]{i1, j1, 0};
								
								links[1]=new int[]{i1, j};
								
								links[2]=new int[]{i2, j};
								
								links[3]=new int[]{i2, j2};
								
								linkOneData = links;
								} else {
									int[][] links= new int[4][];
									
									links[0]=new int[]{i2, j2, 0};
									
									links[1]=new int[]{i2, j};
									
									links[2]=new int[]{i1, j};
									
									links[3]=new int[]{i1, j1};
									
									linkOneData = links;
								}
								return true;
							}
							
						} else {
							if(j<j2){
								
								break;
							}
						}
					}
					
				
				}
				
			}

			
			// Columns right of j1 are scanned up to the right edge lane; a blocked column right of
			// j2 ends the whole search.
			for(int j=j1+1;j<=data_horizontal_no;j++){
							
				if(j2==j){

				}else{
					if(j==data_horizontal_no){
						if(j1==j2||((j2==data_horizontal_no-1||(gameData[i2][data_horizontal_no-1] == 0&& isHorizon(i2, data_horizontal_no-1, j2)))&&(j1==data_horizontal_no-1||(gameData[i1][data_horizontal_no-1] == 0&& isHorizon(i1, data_horizontal_no-1, j1)))))
						{	
							
							if(temp==-1){
								int[][] links= new int[4][];
							
							links[0]=new int[]{i1, j1, 0};
							
							links[1]=new int[]{i1, data_horizontal_no};
							
							links[2]=new int[]{i2, data_horizontal_no};
							
							links[3]=new int[]{i2, j2};
							
							
							linkOneData=links;
							}else{
								int[][] links= new int[4][];
								
								links[0]=new int[]{i2, j2, 0};
								
								links[1]=new int[]{i2, data_horizontal_no};
								
								links[2]=new int[]{i1, data_horizontal_no};
								
								links[3]=new int[]{i1, j1};
								
								linkOneData=links;
							}
						
							return true;
						}
					}else{
						if (gameData[i1][j] == 0
								&& gameData[i2][j] == 0&&isHorizon(i1, j1, j) &&isHorizon(i2, j2, j)) {
							if(isVertical(i1, i2, j)) {
						
						
								if (temp == -1) {
									int[][] links= new int[4][];
								
								links[0]=new int[]{i1, j1, 0};
								
								links[1]=new int[]{i1, j};
								
								links[2]=new int[]{i2, j};
								
								links[3]=new int[]{i2, j2};
								
								linkOneData = links;
								} else {
									int[][] links= new int[4][];
									
									links[0]=new int[]{i2, j2, 0};
									
									links[1]=new int[]{i2, j};
									
									links[2]=new int[]{i1, j};
									
									links[3]=new int[]{i1, j1};
									
									
								linkOneData = links;
								}
							
								return true;
							}
						}else {
							if (j > j2) {
								return false;
							}
						}
					}
					
			
				}
				
			}
		
		}
		
		return false;

	}
	
	
	/**
	 * Last data row on screen: with selectBuoy -5, 10 visible rows and 15 data rows it is 4; with
	 * selectBuoy 8 it would be 17, capped to 14.
	 */
	private int getMaxi(){
		int maxi = selectBuoy+ show_vertical_no - 1;
		if(maxi>=data_vertical_no){
			maxi=data_vertical_no-1;
		}
		return maxi;
	}
	
	/**
	 * Spawns starNumParam sparkles at random inside a two-by-two cell area around the element;
	 * only the small variant is handled.
	 */
	public void addStarToElement(int x,int y,boolean isBig){
		
		Random r=MainCanvas.menu.getRandom();
		x-=elementGridW>>1;
		y-=elementGridH>>1;
		
		if(!isBig){
		
			int w=elementGridW*2;
			int h=elementGridH*2;
			for(int i=0;i<starNumParam;i++){
				int px=x+r.nextInt(w)-(starW>>1);
				int py=y+r.nextInt(h)-(starH>>1);	
				
				Star s=new Star(px,py);
				v_star.addElement(s);
			}
			
			
		}
		
	}
	

	
	
	byte starNumParam=1;
	/**
	 * One sparkle: it cycles through four stacked frames of star.png, and on each full cycle
	 * drifts randomly right and down, expiring once it is more than a cell below its start.
	 */
	class Star{
		int x,y;
		int step;
		
		int startY;
		public Star(int xx,int yy){
			x=xx;
			y=yy;
			step=0;
			this.startY=yy;
		}
		public void draw(Graphics g){
			g.setClip(x, y, starW, starH);
			g.drawImage(starImg, x, y-step*starH, 0);
		}
		
		/**
		 * Returns true when the star should be removed.
		 */
		public boolean logic(){
			step++;
			if(step>=4){
			step=0;
			x+=MainCanvas.menu.getRandom().nextInt(starW>>1);
			y+=MainCanvas.menu.getRandom().nextInt(starH);
			
			if(y-startY>elementGridH){
				return true;
			}
			
			}
			return false;
		}
	}//星效果
	
	
	/**
	 * A tap on the left soft key acts as that key in every state; other taps are handled by state.
	 */
	public void pointerPressed(int x, int y) {
		if (MainCanvas.menu.liftKey(x, y)) {
			keyPressed(Set.SOFT_L);
			return;
		}
		
		switch (gameState) {
		case isStop:

			
			int yy = MainCanvas.menu.kuang_y;
			int height = MainCanvas.menu.kuangImg.getHeight() / 6;
			// Maps the tap to one of four menu rows spaced kuangImg height/6 apart, starting half
			// a row above the first item; with rows of 40 pixels, kuang_y + 50 gives (50 - 20)/40
			// = 0, the first item.
			int select = y - (yy + height / 2);
			
			if(select>0){
				select/=height;
				if(select>=0&&select<4){
					selectStopMenu=select;
					keyPressed(Set.KEY_FIRE);
				}
				
			}
			
		
			break;
			
		case isWin:
		case timeOut:
			if (MainCanvas.menu.rightKey(x, y)) {
				keyPressed(Set.SOFT_R);
			} else {
				iskuaisudaoshu = true;
			}

			break;
		case gaming:
			this.canStopTime = System.currentTimeMillis();
			
			// Taps are mapped to the grid origin without the raise offset; integer division sends
			// offsets from -cellWidth to 0 to column 0 as well.
			int j=(x-startx)/elementGridW;
			int i=(y-starty)/elementGridH;
			
			if(i>=0&&i<show_vertical_no&&j>=0&&j<data_horizontal_no){
				touchKeyFire(i,j,(byte)1);
			}
			
			// away enables drag handling.
			GameMID.sc.away=true;
			
			break;
		default:
			break;
		}

	}

	public void pointerReleased(int x, int y) {

	}
	
	/**
	 * While dragging, entering a cell other than the cursor's tries to select or chain it.
	 */
	public void pointerDragged(int x,int y){
		if(GameMID.sc.away){
			if(gameState != gaming){
				return;
			}
			this.canStopTime = System.currentTimeMillis();
			
			int j=(x-startx)/elementGridW;
			int i=(y-starty)/elementGridH;
			
			if(i>=0&&i<show_vertical_no&&j>=0&&j<data_horizontal_no){
				if(this.selectI!=i||selectJ!=j){
					touchKeyFire(i,j,(byte)2);
				}
			}

		}
	}
	
	/**
	 * Maps a screen cell to data, snaps block cells to their top-left, moves the cursor there and
	 * fires. A tap (type 1) on a different type than the last chained cell drops the chain first;
	 * a drag (type 2) over a different type is ignored so the chain survives.
	 */
	private void touchKeyFire(int i,int j,byte type) {
	
		int myselectI = selectBuoy + i;
		if (myselectI < 0 || myselectI >= data_vertical_no) {	
			return;
		}
		
		int isf=isFourBody(myselectI,j);
		if(isf!=1&&isf!=0){//点到四合一的非左上角时，移到左上角
			selectI=i;
			selectJ=j;
			setSelectPosition(selectBuoy, i, j, 0);
			isf=1;
			i=selectI;
			j=selectJ;
		}
		
		
		if(isf==1||this.isOnlyElement(myselectI, j)){
			
			selectI=i;
			selectJ=j;
			if(type==1){
				if(v_selectData.size()>0){
					int[] s=(int []) v_selectData.elementAt(v_selectData.size() - 1);
					int data=getGameData(gameData[s[0]][s[1]]);
					
					if(gameData[selectI+selectBuoy][selectJ]%50!=data){
						selectedI=-1;
						selectedJ=-1;
						v_selectData.removeAllElements();
					}
				}
			}else if(type==2){
				if(v_selectData.size()>0){
					int[] s=(int []) v_selectData.elementAt(v_selectData.size() - 1);
					int data=getGameData(gameData[s[0]][s[1]]);
					if(gameData[selectI+selectBuoy][selectJ]%50!=data){
						return ;
					}
				}
				
			}
			
			keyFire();
			
		}
	}
	
	/**
	 * Type of a cell ignoring sign and block corner: -103 gives 103 % 50 = 3, and -155 gives 5.
	 */
	private int getGameData(int data){
		if(data<0){
			data=-data%50;
		}else{
			data=data%50;
		}
		return data;
	}
}
