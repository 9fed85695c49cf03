/*
 * Runs the level-select screen. reStart reads saved progress from the record store and fills a
 * paged grid of cell labels, and loadRes cuts the icon, star, digit and frame images. drawBarrier
 * paints the current page plus any page sliding in, keyBarrier and the pointer handlers move the
 * selection or turn pages, and logicBarrier eases the slide back to zero each tick. While that
 * pixel offset is nonzero, page turns and left/right moves are ignored. Confirming an unlocked
 * cell starts a game at that level, and setRms writes records back.
 */
package iec.pokercardpair;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class BarrierMenu{
     Image barrierBackImg;//背景
     Image barrierIconImg;
     int barrierIconW;
     int barrierIconH;//圆角连续边框即关卡缩略图标
     //得到一个星星，宽高
     Image menuStarImg;
     int menuStarW;
     int menuStarH;
      //数字
     Image barrierNoImg;
     int barrierNoW;
     int barrierNoH;//关卡所示数字
      /**
       * Corner pieces of the selection frame: element 0 is the loaded top-left piece, and the
       * other three are its mirrored or rotated copies.
       */
      Image[] selectImg;//选图

     byte allLevelNo=20;//所有关
     /**
      * Number of unlocked levels; reStart sets it to the count of saved records.
      */
     int level=1;//开到的关

     /**
      * One int[] per unlocked level in level order, so level n is element n-1; element 0 is the
      * star count compared against 1 to 3 when drawing, and element 1 is the score.
      */
     Vector totalLevel;
     byte level_horizontal_no=SetValues.barrierLevel_horizontal_no;//每个屏幕上同时显示的关卡图标的个数横向
     byte level_vertical_no=SetValues.barrierLevel_vertical_no;//每个屏幕上同时显示的关卡图的个数竖向
     /**
      * Labels for every cell on all pages, rows stacked page after page: a level number when
      * unlocked, "n" when locked, and "w" for cells past the last level, which are neither drawn
      * nor selectable.
      */
     String[][] menuLevel;//关卡图文字
     /**
      * Selected row as an absolute menuLevel index that already includes the page
      * (selectPage*level_vertical_no plus the row on screen); selectJ is the column.
      */
     int selectI=0;
     int selectJ=0;
     int selectPage=0;
     /**
      * Slide offset in pixels during a page turn: negative after turning forward, positive after
      * turning back, zero when still.
      */
     int barrierOffest=0;
     int barrierX;
     int barrierY;
     int barrierW;
     int barrierH;
     IECRecordStore rms;
     public BarrierMenu(int i){

     
     }
	 public BarrierMenu()
	{
		 reStart();
		loadRes();
	}
         void reStart()//关卡 可以进行的关卡的分析
    {
         // Fixed-point scale so the 15-pixel margin of a 240-wide screen grows with the width,
         // e.g. width 480 gives x=200000 and barrierX=30.
         int x=(Set.width*100000/240);
         barrierX=15*x/100000;
         barrierY=SetValues.barrierY;
         barrierW=(Set.width-barrierX*2)/level_horizontal_no;
         barrierH=(Set.height-barrierY*2)/level_vertical_no;

         totalLevel=readRms();//读取关卡的信息
         level=totalLevel.size();//level 是所开到的关

         // Page count rounds up: with a 4x3 grid, 20 levels give 1 page plus a remainder of 8, so
         // 2 pages and 6 rows in menuLevel.
         int page=allLevelNo/(level_vertical_no*level_horizontal_no);
         if(allLevelNo%(level_vertical_no*level_horizontal_no)>0)
             page++;//计算关卡的总页数
         menuLevel=new String[page*level_vertical_no][level_horizontal_no];
         for(int i=0;i<menuLevel.length;i++)
        {
           for(int j=0;j<menuLevel[i].length;j++)
          {
              // page is reused here as the level number of cell (i,j). With 4 columns, row 1
              // column 0 is level 5.
              page=i*level_horizontal_no+j+1;
              if(page<=level)
             {
                menuLevel[i][j]=String.valueOf(page);
                // The selection starts on the highest unlocked level. With 5 records that is row
                // 1, column 0 on page (5-1)/12=0.
                if(page==level)
               {
                selectPage=(level-1)/(level_vertical_no*level_horizontal_no);
                selectI=i;
                selectJ=j;
               }
              }
              else if(page> allLevelNo)
             {
                menuLevel[i][j]="w";
             }
              else
            {
                menuLevel[i][j]="n";
            }
            }
        }
         System.out.println("开到的关卡是:"+level);
    }


    void drawBarrier(Graphics g){
        g.drawImage(barrierBackImg,0,0,0);
        int x;
        int y;
        int w;
        int h;
        int ww;
        int hh;
        int starW;
        byte starParam;
        y=barrierY;
        MainCanvas.menu.drawTitle(g,0,0,Set.width,y,0);
        w=barrierW;
        h=barrierH;
        // Centres the icon inside its cell; y is shifted the same way on the next line.
        x=barrierX+((w-barrierIconW)>>1);
        y+=(h-barrierIconH)>>1;
        int page=allLevelNo/(level_vertical_no*level_horizontal_no);
        if(allLevelNo%(level_vertical_no*level_horizontal_no)>0)
            page++;
        ww=barrierIconW;
        hh=barrierIconH;
        starW=ww/3;
        starParam=SetValues.barrierstarparm;
        // k=0,1,2 are the pages left of, at and right of selectPage; the side pages are drawn only
        // while the offset slides them into view.
        for(int k=0;k<3;k++)
            if((k==0&&barrierOffest<0)||(k==2&&barrierOffest>0)||k==1)//移动时画出其左、其中或其右
               for(int i=0;i<level_vertical_no;i++)
                   for(int j=0;j<level_horizontal_no;j++)
                  {
                      int ii;
                      // Wraps around, so the left neighbour of the first page is the last page and
                      // the right neighbour of the last page is the first.
                      if(selectPage==0&&k==0)
                         ii=i+(page+k-1)*level_vertical_no;//第一位时向左移动时是画最后一页
                     else if(selectPage==page-1&&k==2)
                         ii=i+(-1+k-1)*level_vertical_no;//最后一位时向右移动时是画第一页
                      else
                         ii=i+(selectPage+k-1)*level_vertical_no;
                     // Skips rows before the grid and cells past the last level.
                     if(ii<0||menuLevel[ii][j].equals("w"))
                           continue;
                      // Shifts each page by a full grid width per k and by the slide offset, so a
                      // page moved forward starts |offset| pixels to the right and glides left as
                      // the offset shrinks.
                      int xx=x+j*w-barrierOffest+(k-1)*w*level_horizontal_no;
                      int yy=y+i*h;
                     // Clips icons that stick out of the grid on either side, so sliding pages do
                     // not draw over the margins.
                     if(xx<x)
                          g.setClip(x,yy,ww-(x-xx),hh);//超出左边时裁剪
                      else if((xx+ww)>(x+w*level_horizontal_no))
                          g.setClip(xx, yy, ww-(xx+ww-x-w*level_horizontal_no), hh);//超出右边时裁剪
                      else
                          g.setClip(xx,yy,ww,hh);
                      // The frame is drawn before the icon, at the four corners of the icon
                      // rectangle.
                      if(selectI==ii&&selectJ==j)
                     {      //下面是画选中框，四个图层旋转得到，所以只需一个图片
                         g.drawImage(selectImg[0],xx,yy,0);         //左上
                         g.drawImage(selectImg[1],xx+ww-selectImg[0].getWidth(),yy, 0);      //右上
                         g.drawImage(selectImg[2],xx,yy+hh-selectImg[0].getHeight(),0); //左下
                         g.drawImage(selectImg[3],xx+ww-selectImg[0].getWidth(),yy+hh-selectImg[0].getHeight(),0);//右下
                     }
                      if(!menuLevel[ii][j].equals("n"))
                     {
                         // With the clip hh high, drawing at yy shows only the top half of the
                         // icon image (unlocked look); locked cells draw at yy-hh to show the
                         // bottom half.
                         g.drawImage(barrierIconImg,xx,yy,0);//已开启的关卡画图标的上半部分
                        //画关卡序号
                        drawLevel(g,xx,yy,ww,hh,menuLevel[ii][j],barrierNoW,barrierNoH,barrierNoImg,x,y,w*level_horizontal_no,h*level_vertical_no);
                        // A cell's level number is ii*level_horizontal_no+j+1, so this is that
                        // level's record.
                        int[] barr=(int[])totalLevel.elementAt(ii*level_horizontal_no+j);//ii*level_horizontal_no+j代表了该关卡的记录
                        for(int l=0;l<3;l++)
                       {
                           // Stars beyond the stored count use the unlit half of the star image.
                           if((l+1)>barr[0])
                              drawStar(g,l*starW+xx+((starW-menuStarW)>>1),yy+hh-starParam,false,x,w*level_horizontal_no);
                           else
                              drawStar(g,l*starW+xx+((starW-menuStarW)>>1),yy+hh-starParam,true,x,w*level_horizontal_no);
                       }
                     }
                     else
                         g.drawImage(barrierIconImg,xx,yy-hh,0);//n代表未开启，画图标的下半部分
                  }
        // Resets the clip left by the icon loop so the soft keys draw in full.
        MainCanvas.setClipFullScreen(g);
        MainCanvas.menu.drawSoftkey(g,0,1);//下面左右键的画
        MainCanvas.menu.drawSoftkey(g,1,2);
    }

    /**
     * Draws a number one digit at a time from a strip of ten equal digit frames, centred in the
     * given box and clipped to the zone.
     */
    public void drawLevel(Graphics g,int x,int y,int w,int h,String level,int levelW,int levelH, Image img,int zoneX,int zoneY,int zoneW,int zoneH) {

        x+=(w-level.length()*levelW)>>1;
        y+=(h-levelH)>>1;
        for(int i=0;i<level.length();i++)
       {
           // Clip is the intersection of the digit cell with the zone; negative sizes become zero,
           // so a digit fully outside is not drawn.
           int xright=x+i*levelW+levelW<zoneX+zoneW?x+i*levelW+levelW:zoneX+zoneW;
           int xleft=zoneX>x+i*levelW?zoneX:x+i*levelW;
           int ydown=y+levelH<zoneY+zoneH?y+levelH:zoneY+zoneH;
           int yup=zoneY>y?zoneY:y;
           int clipW=xright-xleft;//裁剪后的宽
           int clipH=ydown-yup;
           if(clipW<0)
              clipW=0;
           if(clipH<0)
              clipH=0;
           g.setClip(xleft,yup,clipW,clipH);//裁剪
           // Shifts the strip left so frame d lands in the cell. For "12" with levelW=10 in a
           // 40-wide box, x moves in by 10, and '2' is drawn from x+10-20.
           g.drawImage(img,x+i*levelW-(level.charAt(i)-'0')*levelW,y,0);//得到要显示的数字
       }
    }

    /**
     * Draws one star clipped horizontally to the grid; the star image holds a lit top half and an
     * unlit bottom half.
     */
    public void drawStar(Graphics g,int x,int y,boolean islighting,int zoneX,int zoneW)
   {
       if(x<zoneX)
           g.setClip(zoneX,y,menuStarW-(zoneX-x),menuStarH);
       else if((x+menuStarW)>(zoneX+zoneW))
           g.setClip(x,y,menuStarW-(x+menuStarW-zoneX-zoneW),menuStarH);
       else
           g.setClip(x,y,menuStarW,menuStarH);
       if(islighting){
           g.drawImage(menuStarImg,x,y,0);}
       else
           g.drawImage(menuStarImg,x,y-menuStarH,0);
    }



    /**
     * Moves the offset toward zero by barrierStringRate per call, clamping so it never crosses
     * zero.
     */
    void logicBarrier(){//翻页时的横向滚动
      if(barrierOffest>0){
           barrierOffest-=SetValues.barrierStringRate;
           if(barrierOffest<0)
              barrierOffest=0;
        }
      else if(barrierOffest<0){
           barrierOffest+=SetValues.barrierStringRate;
           if(barrierOffest>0)
              barrierOffest=0;
        }
    }


     void keyBarrier(int keyCode)
    {
        switch(keyCode)
       {
           //移动到下一页按键#
          case Canvas.KEY_POUND:
          case Canvas.KEY_NUM3:{
                 if(barrierOffest != 0)
                   return;

       int allPage=allLevelNo/(level_horizontal_no*level_vertical_no);
       if(allLevelNo%(level_horizontal_no*level_vertical_no)>0)
           allPage++;
               selectPage++;//go to the next page
               if(selectPage> allPage-1)//past the last page we wrap to the first one
                  selectPage=0;
               // Starts the slide one rate step beyond width-30, so after the first logic tick the
               // new page sits that far to the right.
               barrierOffest=-(Set.width-30)-SetValues.barrierStringRate;//we store the value used in the page scroll function
               // The selection moves to the top-left cell of the new page.
               selectI=selectPage*level_vertical_no;// first row of the new page
               selectJ=0;// first column of the new page
               break;
          }
          //移动到上一页按键*
          case Canvas.KEY_STAR:
          case Canvas.KEY_NUM1: {
                 if(barrierOffest != 0)
                   return;
                int allPage=allLevelNo/(level_horizontal_no*level_vertical_no);
                if(allLevelNo%(level_horizontal_no*level_vertical_no)>0)
                    allPage++;
                selectPage--;//go to the previous page
               if(selectPage<0)
                  selectPage=allPage-1;//wrap to the last page
                barrierOffest=Set.width-30+SetValues.barrierStringRate;//we store the value used in the page scroll function
                selectI=selectPage*level_vertical_no;
               selectJ=0;

               break;
          }
           //向左键
         case Set.KEY_LEFT:
         case Canvas.KEY_NUM4:{

              if(barrierOffest!=0)
                 return;
              selectJ--;

             // Moving left past the first column turns back a page, which resets the selection to
             // that page's first cell.
             if(selectJ<0)
               {

                  keyBarrier(Canvas.KEY_NUM1);//we move one page Up when at zero
                }
              break;
         }

             //向右键
          case Canvas.KEY_NUM6:
         case Set.KEY_RIGHT:
           {
                if(barrierOffest!=0)
                   return;
                 selectJ++;//if you keep right then add one to selectJ
           // Level number under the cursor is selectI*level_horizontal_no+selectJ+1. With a 4x3
           // grid, row 5 column 0 is level 21 (past 20), so the page turns forward.
           if(selectI*level_horizontal_no+selectJ+1>allLevelNo||selectJ>menuLevel[selectI].length-1)// past the last level or the last column
                {
                  keyBarrier(Canvas.KEY_NUM3);//Move one page down
                }
               break;
         }

         case Set.SOFT_R: {//键盘上的P键
                 // The right soft key only turns to the next page.
                 keyBarrier(Canvas.KEY_NUM3);
               break;
         }

        //下键
           case Set.KEY_DOWN:
           case Canvas.KEY_NUM8: {
            
                     selectI++;//与上类同
                       // Moving down past the page's last row, or onto a "w" cell, wraps to the
                       // page's first row; this key is not blocked during a slide.
                       if (selectI<(selectPage + 1)*level_vertical_no && menuLevel[selectI][selectJ].equals("w"))
                       {
                            selectI = selectPage*level_vertical_no;
                      }
                       else if (selectI>=(selectPage + 1)*level_vertical_no)
                       {
                            selectI = selectPage*level_vertical_no;
                       }

                           break;
            }
          //上键
          case Canvas.KEY_NUM2://当向上走时是减少
              case Set.KEY_UP:
             {

                  selectI--;
                 // Moving up past the page's first row wraps to its last row, then steps up past
                 // "w" cells to the lowest row that has a cell in this column.
                 if(selectI<selectPage*level_vertical_no)
                {
                    selectI+=level_vertical_no;
                   while(menuLevel[selectI][selectJ].equals("w"))
                   {
                      selectI--;
                   }
                }
                   break;
             }
        //关卡选择 游戏开始
          case Set.KEY_FIRE:
          case '5':
         {
                   // Locked and empty cells cannot be started.
                   if(menuLevel[selectI][selectJ].equals("n")||menuLevel[selectI][selectJ].equals("w"))
                       return;
                   MainCanvas.menu.gameMenuStatus=1;
                   int level=Integer.parseInt(menuLevel[selectI][selectJ]);
                   GameMID.sc.toFromto=MainCanvas.GAME;
                   // The game receives this menu and the level number parsed from the cell label;
                   // the screen then switches to loading.
                   GameMID.sc.ob=new OctopusBlasts(this,level);
                   GameMID.sc.status=GameMID.sc.Loading;

                   break;
          }

               //清除与回主菜单。
               case Set.SOFT_L:{//'Q'键
                  // Returns to the main menu, both for the screen status and for the menu's own
                  // status.
                  GameMID.sc.status=GameMID.sc.MainMenu;
                  MainCanvas.menu.status=MainCanvas.menu.MainMenu;
                   break;
               }
         }

    }
     //滑动
     public void pointerDragged(int x,int y){
        // A drag counts as a swipe once it strays more than 10 pixels sideways from the press
        // point.
        if(!GameMID.sc.away&&(x-GameMID.sc.startX>10||x-GameMID.sc.startX<-10))
          GameMID.sc.away=true;
      }
        //点击开始
     public void pointerPressed(int x,int y){
        GameMID.sc.startX=x;
       }
       //松开：滑动时翻页，否则按点击处理
        public void pointerReleased(int x,int y){
            // A swipe to the right turns back a page; any other swipe turns forward.
            if(GameMID.sc.away)//发生过滑动
        {
                if(x>GameMID.sc.startX)//向右滑动翻到上一页，否则翻到下一页
                    keyBarrier(Canvas.KEY_NUM1);
                else
                    keyBarrier(Canvas.KEY_NUM3);
            }
            else
	       if(MainCanvas.menu.liftKey(x,y)){
                    keyBarrier(Set.SOFT_L);
	            return;
                }
	       else if(MainCanvas.menu.rightKey(x,y)){
                    keyBarrier(Canvas.KEY_NUM3);
	            return;
                }
	       else if(barrierOffest!=0)
                    return;
	       else{
                   // Taps are mapped to cells only when no slide is running and the soft keys were
                   // not hit.
                   int x0=barrierX;
                   int y0=barrierY;
	           // The right edge uses <=, so a tap exactly on it gives column level_horizontal_no,
	           // which the next check rejects.
	           if( x>=x0 &&y>=y0 && x-x0<= barrierW*level_horizontal_no && y-y0<barrierH*level_vertical_no ){
	               x=(x-x0)/barrierW;
	               y=(y-y0)/barrierH;
	               if(x<level_horizontal_no && y<level_vertical_no){
	                  // The tapped cell becomes the selection on the current page and is confirmed
	                  // as if the fire key had been pressed.
	                  selectI=y+selectPage*level_vertical_no;
	                  selectJ=x;
	                  keyBarrier(Set.KEY_FIRE);
	               }
	           }
               }
       }


    private void loadRes()
    {
         System.out.println("关卡菜单加载++");
         barrierNoImg=Func.crtImg("/stage_num.png");
         // The digit strip holds ten equal frames, so one frame is a tenth of its width.
         barrierNoW=barrierNoImg.getWidth()/10;
         barrierNoH=barrierNoImg.getHeight();
         barrierIconImg=Func.crtImg("/stage_icon.png");//选择关里所用的主关的角的框的图
         barrierIconW=barrierIconImg.getWidth();
         // Icon and star images are two frames stacked vertically, so the usable height is half.
         barrierIconH=barrierIconImg.getHeight()/2;
         menuStarImg=Func.crtImg("/stage_star.png");//星
         menuStarW=menuStarImg.getWidth();
         menuStarH=menuStarImg.getHeight()/2;
         // The background belongs to the main menu and is loaded through it only when missing.
         if(MainCanvas.menu.otherback==null)
             MainCanvas.menu.loadRes(3);
         barrierBackImg=MainCanvas.menu.otherback;
         selectImg=new Image[4];
         selectImg[0]=Func.crtImg("/stage_select.png");
         // Mirroring gives the top-right corner, mirror plus 180-degree rotation the bottom-left,
         // and plain rotation the bottom-right.
         selectImg[1]=Image.createImage(selectImg[0],0,0,selectImg[0].getWidth(),selectImg[0].getHeight(),Sprite.TRANS_MIRROR);
         selectImg[2]=Image.createImage(selectImg[0],0,0,selectImg[0].getWidth(),selectImg[0].getHeight(),Sprite.TRANS_MIRROR_ROT180);
         selectImg[3]=Image.createImage(selectImg[0],0,0,selectImg[0].getWidth(),selectImg[0].getHeight(),Sprite.TRANS_ROT180);
    }

    /**
     * Drops this menu's image references; the background is still held by the main menu's own
     * field.
     */
    public void setNullRes(){
         System.out.println("清空barrier的res");
         barrierNoImg=null;
         barrierIconImg=null;
         barrierBackImg=null;
         menuStarImg=null;
         selectImg=null;
       }
    /**
     * Kind 10 reloads this menu's images; 20 and 30 ask the main menu for its sets 4 and 9; other
     * kinds do nothing.
     */
    void loadRes(int kind)
    {
        switch(kind)
       {
               case 10:
                 loadRes();
               break;
               case 20:
                 MainCanvas.menu.loadRes(4);
               break;
               case 30:
                 MainCanvas.menu.loadRes(9);
               break;
           }
    }
    /**
     * Returns one int[] per saved level. On first use it saves a single zeroed record, so level 1
     * is unlocked with no stars or score.
     */
    public Vector readRms()
    {
            rms=new IECRecordStore();
            Vector totalLevel=new Vector();
            try
            {
                if(rms.hasRecord(SetValues.Rms_name))
               {
                      // Records are read as arrays of two ints each.
                      int[][] bl=rms.readIntArrays(SetValues.Rms_name, 2);
                      for(int i=0;i<bl.length;i++)
                     {
                           totalLevel.addElement(bl[i]);
                            System.out.println("有数据.数据是第"+i+"个:"+bl[i][0]+":得分:"+bl[i][1]);
                      }
                 }
                 else
                {
                      // reStart overwrites level with the vector size right after this returns.
                      level=1;

                      totalLevel.addElement(new int[2]);
                       rms.saveIntArrys(SetValues.Rms_name, totalLevel);
                        System.out.println("没有数据!!!"+totalLevel.size());
                   }
                   rms.closeRMS();
                   rms=null;
              }
              catch(Exception e)
             {
                 e.printStackTrace();
             }
              // On an exception the vector holds whatever was added before it, possibly nothing;
              // an empty vector makes every cell locked.
              return totalLevel;
    }

    /**
     * Expects v to alternate an Integer record id and its int[] data; each pair is saved, and a
     * trailing unpaired element is ignored.
     */
    public void setRms(Vector v)
    {
          if(rms==null)
              rms=new IECRecordStore();
          for(int i=0;i<v.size()/2;i++)
         {
              int id=((Integer)v.elementAt(i*2)).intValue();
             int[] data=(int[])v.elementAt(i*2+1);
             rms.saveIntArry(SetValues.Rms_name,id,data);
         }
         // The store is closed and released after each save, as readRms also does.
         rms.closeRMS();
         rms=null;
    }
}
