/*
 * Runs the game's front-end screens as one state machine keyed by `status`: logo reveal screens, a
 * loading step, a sliding main-menu carousel, a volume setting, scrolling help and about text, an
 * exit confirmation, and the level screen, which is handed to a `BarrierMenu`. Each frame the
 * owner calls `drawBack` then `drawOther` to paint, and `Logic` to advance animations. Key and
 * touch events enter through `menuKey`, `menuKeyUp` and the pointer methods, which change
 * `status`, `menuId` or `musicSet`. Images are loaded in numbered groups by `loadRes` and released
 * by `setNullRes`. Some screens read and write flags on `GameMID.sc`, so they can return straight
 * to a paused game.
 */
package iec.pokercardpair;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Menu {
    
    //背景
    Image logo1,logo2,mainback, otherback, titleImg, setImg[], softLeftImg, softRightImg, nextImg, restartImg, soundTipWord, exitImg;
    //常量
    static final int
            KEY_UP = Canvas.UP, KEY_DOWN = Canvas.DOWN, KEY_LEFT = Canvas.LEFT, KEY_RIGHT = Canvas.RIGHT,
            KEY_FIRE = -8;
    /**
     * `SOFT_C` has the same value as `KEY_FIRE` (-8), so `menuKey(SOFT_C)` from a touch release is
     * handled by the `KEY_FIRE` branches.
     */
    static final int SOFT_L = 113, SOFT_R = 112, SOFT_C = -8, SOFT_BACK = -11;
    static Font f = SetValues.f;
    /**
     * Current screen; every draw, logic and input switch in this class branches on it.
     */
    int status;                 //状态
    
    /**
     * `Newgame` to `Exit` (1..5) double as the main-menu item numbers compared against `menuId`,
     * so their order must match the label order in the menu strip image.
     */
    final int MainMenu = 0, Newgame = 1, Music = 2, Help = 3, About = 4, Exit = 5, gameBarrier = 7, Loading = 20, Logo1 = 21, Logo2 = 22;
    final int LogoCol = SetValues.LogoCol, LogoRow = SetValues.LogoRow;
    /**
     * One random value per logo cell, filled in the constructor; on a logo screen, a cell stays
     * covered while its value is greater than `top`.
     */
    int[][] LogoArray = new int[LogoRow][LogoCol];

    //主菜单
    Image menuImg, menuItemImg, arrowImg;
    /**
     * `arrowStep` cycles 0..6 on idle main-menu frames and pushes each arrow outward by `arrowStep
     * / 2` pixels (0..3); `arrowW` and `arrowH` are replaced by the real image size in
     * `loadRes(9)`.
     */
    int arrowW = 16,  arrowH = 22,  arrowStep = 0;
    /**
     * `menuId` is the selected item, 1..5 with wrap-around; `menuOff` is the slide offset in
     * pixels, set to plus or minus `menuW` on a move and brought back to 0 by `menuRate` per
     * `Logic` tick.
     */
    int menuId = 1,  menuOff = 0,  menuRate = SetValues.menuRate;    //菜单
    final int menuStrY = SetValues.menuStrY;
    int menuH, menuW;
    /**
     * While `isMusic` is true on the main menu, the sound prompt is drawn and all input goes only
     * to answering it; `isExit` selects the exit overlay.
     */
    boolean isExit = false,  isMusic = true;

    //其他界面
    Image kuangImg;
    /**
     * Top-left of the frame image that centres it on screen; set once in `loadRes(5)`.
     */
    int kuang_x,  kuang_y;
    DragText helpT;
    int stringRate = SetValues.stringRate;

    MusicPlayer musicPlayer;
    BarrierMenu bm;
    MainCanvas MC;

    Image menuWordImg, menuTriangleImg;
    /**
     * State of the corner menu-label animation in `drawGameMenu`: `gameMenuTime` is a start
     * timestamp where 0 means not started, and `gameMenuStep` is the current pixel offset.
     */
    long gameMenuTime = 0;
    int gameMenuStep = 0;
    int gameMenuStatus = 1;

    /**
     * `musicSet` is the volume level 0..5; `musicsRecord` holds the level from when the setting
     * screen opened, so a cancel can restore it.
     */
    int musicsRecord = 2;
    int musicSet = 2;
     /**
      * Logo fade counter: `top` climbs while `show` is true and falls while it is false, between 0
      * and 15.
      */
     boolean show=true;
     int top=1;

    long loadingstart=0;

    /**
     * Held-key flags set on press and cleared in `menuKeyUp`, so `Logic` keeps scrolling the text
     * while the key stays down.
     */
    boolean isUp = false;
    boolean isDown = false;

    /**
     * `MC` must be set before `loadRes(3)`, which copies its loading background; `loadRes(5)`
     * computes the frame position that the help and about text boxes use later.
     */
    Menu(MainCanvas can) {
        MC = can;
        for (int i = LogoCol - 1; i >= 0; i--) {
            for (int j = LogoRow - 1; j >= 0; j--) {
                LogoArray[j][i]=Func.getRandom(0,15);
            }
        }
        loadRes(1);
        loadRes(3);
        loadRes(5);
        loadRes(9);
        loadRes(10);
        status = MainMenu;
    }

    /**
     * Only the main menu and the exit overlay use the shared background image; every other screen
     * paints its own backdrop in `drawOther`.
     */
    void drawBack(Graphics g) {
        g.setClip(0, 0, Set.width, Set.height);
        switch (status) {
            case MainMenu:
            case Exit:
                g.drawImage(mainback, 0, 0, Graphics.TOP | Graphics.LEFT);
            default:
                break;
        }
    }

    void drawSoftkey(Graphics g) {
    }

    /**
     * `type` 0 anchors the image to the bottom-left corner and any other value to the
     * bottom-right, inset 3 px. `name` picks the image: 0 the left soft-key image and 1 the right
     * one. On the left, any other value gives `nextImg`. On the right, 2 gives `nextImg` and any
     * other value gives `restartImg`.
     */
    void drawSoftkey(Graphics g, int type, int name) {
        MainCanvas.setClipFullScreen(g);
        int offest = 3;
        if (type == 0) {
            if (name == 0) {
                g.drawImage(softLeftImg, offest, Set.height - offest, Graphics.BOTTOM | Graphics.LEFT);
            } else if (name == 1) {
                g.drawImage(softRightImg, offest, Set.height - offest, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                g.drawImage(nextImg, offest, Set.height - offest, Graphics.BOTTOM | Graphics.LEFT);
            }
        } else {
            if (name == 0) {
                g.drawImage(softLeftImg, Set.width - offest, Set.height - offest, Graphics.BOTTOM | Graphics.RIGHT);
            } else if (name == 1) {
                g.drawImage(softRightImg, Set.width - offest, Set.height - offest, Graphics.BOTTOM | Graphics.RIGHT);
            } else if (name == 2) {
                g.drawImage(nextImg, Set.width - offest, Set.height - offest, Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                g.drawImage(restartImg, Set.width - offest, Set.height - offest, Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
    }

    void drawOther(Graphics g) {
        int x, y, w, h;
        switch (status) {
            case MainMenu:
            case Exit:
                w = menuW;
                h = menuItemImg.getHeight();
                // Subtraction binds tighter than `>>`, so this is (screen width − item width) / 2,
                // which centres the item box.
                x = Set.width - w >> 1;
                y = menuStrY;
                g.drawImage(menuItemImg, x, y, Graphics.TOP | Graphics.LEFT);
                drawArrow(g, x, y, w, h);
                // Narrows to the middle strip, one label tall, inside the item box, and clips it
                // with `menuoffestW` trimmed off each side, so only label pixels inside the box
                // are visible.
                y += (h - menuH) >> 1;
                h = menuH;
                g.setClip(x + SetValues.menuoffestW, y,
                        w - SetValues.menuoffestW * 2, h);

                // `menuImg` stacks five labels of height `menuH`, and shifting it up by k·h shows
                // label k in the clip. Three copies are drawn one box-width apart: the previous
                // item on the left, the current one in the middle and the next on the right, all
                // moved by `menuOff`. For `menuId` 1, the left copy wraps to label index 4 (item
                // 5); for `menuId` 5, the right copy wraps to index 0.
                x += (w - menuImg.getWidth()) >> 1;
                if (menuId - 2 >= 0) {
                    g.drawImage(menuImg, x - w - menuOff, y - (menuId - 2) * h, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(menuImg, x - w - menuOff, y - (4) * h, Graphics.TOP | Graphics.LEFT);
                }
                g.drawImage(menuImg, x - menuOff, y - (menuId - 1) * h, Graphics.TOP | Graphics.LEFT);
                if (menuId < 5) {
                    g.drawImage(menuImg, x + w - menuOff, y - (menuId) * h, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(menuImg, x + w - menuOff, y, Graphics.TOP | Graphics.LEFT);
                }

                // The exit and sound-prompt overlays are drawn on top of the carousel with a
                // full-screen clip; the arrows animate only when neither is showing.
                if (isExit) {
                    MainCanvas.setClipFullScreen(g);
                    g.drawImage(otherback, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(kuangImg, kuang_x, kuang_y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(exitImg, Set.width - exitImg.getWidth() >> 1, Set.height - exitImg.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
                    drawTitle(g, 0, 0, Set.width, kuang_y, 4);
                    drawSoftkey(g, 0, 1);
                    drawSoftkey(g, 1, 0);
                }else if(isMusic){
                    MainCanvas.setClipFullScreen(g);
                    g.drawImage(otherback, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(soundTipWord, Set.width - soundTipWord.getWidth() >> 1, Set.height - soundTipWord.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
                }else{
                    arrowStep++;
                    if (arrowStep > 6) {
                        arrowStep = 0;
                    }
                }
                // Dropping the text box here lets help or about text be rebuilt fresh the next
                // time that screen is opened.
                if(helpT!=null){
                    helpT=null;
                }
                break;
            case Music:
                g.drawImage(otherback, Set.width - otherback.getWidth() >> 1, Set.height - otherback.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
                g.drawImage(kuangImg, kuang_x, kuang_y, Graphics.TOP | Graphics.LEFT);
                drawTitle(g, 0, 0, Set.width, kuang_y, 1);
                // The volume bar is placed inside the frame, so this screen needs `loadRes(4)` to
                // have run first; `menuKey` does that on entry.
                drawSeting(g, kuang_x, kuang_y, kuangImg.getWidth(), kuangImg.getHeight());
                drawSoftkey(g, 0, 1);
                drawSoftkey(g, 1, 0);
                break;
            case Help:
            case About:
                g.drawImage(otherback, Set.width - otherback.getWidth() >> 1, Set.height - otherback.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
                g.drawImage(kuangImg, kuang_x, kuang_y, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffffff);
                if (helpT != null) {
                    helpT.paint(g);
                }
                if(status==About){
                    drawTitle(g, 0, 0, Set.width, kuang_y, 3);
                }else{
                    drawTitle(g, 0, 0, Set.width, kuang_y, 2);
                }
                drawSoftkey(g, 0, 1);
                break;
            case gameBarrier:
                bm.drawBarrier(g);
                break;

            // Paints the logo on white, then covers every cell whose random value exceeds `top`
            // with a white block. As `top` rises to 15, fewer cells stay covered and the logo
            // appears piece by piece. The +1 on each block size hides gaps left by integer
            // division of the logo size.
            case Logo1:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, Set.width, Set.height);
                x=(Set.width - logo1.getWidth()) / 2;
                y=(Set.height - logo1.getHeight()) / 2;
                g.drawImage(logo1, x, y, Graphics.TOP | Graphics.LEFT);
                for (int i = LogoCol - 1; i >= 0; i--) {
                    for (int j = LogoRow - 1; j >= 0; j--) {
                        if (LogoArray[j][i] > top) {
                            g.fillRect(x+ i *logo1.getWidth()/LogoCol,
                                      y+ j* logo1.getHeight()/LogoRow,
                                      logo1.getWidth()/LogoCol+1,
                                      logo1.getHeight()/LogoRow+1);
                        }
                    }
                }
                 break;

            case Logo2:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, Set.width, Set.height);
                x=(Set.width - logo2.getWidth()) / 2;
                y=(Set.height - logo2.getHeight()) / 2;
                g.drawImage(logo2, x, y, Graphics.TOP | Graphics.LEFT);
                for (int i = LogoCol - 1; i >= 0; i--) {
                    for (int j = LogoRow - 1; j >= 0; j--) {
                        if (LogoArray[j][i] > top) {
                            g.fillRect(x+ i *logo2.getWidth()/LogoCol,
                                      y+ j* logo2.getHeight()/LogoRow,
                                      logo2.getWidth()/LogoCol+1,
                                      logo2.getHeight()/LogoRow+1);
                        }
                    }
                }
                break;


            default:
                break;
        }
    }

    /**
     * Corner label animation, driven one step per call. State 1 shows the word image for 1.5 s.
     * State 2 drops it 1 px per frame until it is `height + 5` px lower. State 3 raises the
     * triangle from its own height to 0. State 4 holds the triangle 1 s, then lowers it 2 px per
     * frame and moves to 5. State 5 has no branch and draws nothing. Example: with a 20 px word
     * image, state 2 lasts 25 frames.
     */
    public void drawGameMenu(Graphics g) {
        switch (gameMenuStatus) {
            case 1:
                if (gameMenuTime == 0) {
                    gameMenuTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - gameMenuTime > 1500) {
                    gameMenuStatus = 2;
                    gameMenuTime = 0;
                    gameMenuStep = 0;
                }
                g.drawImage(menuWordImg, 4, Set.height - menuWordImg.getHeight() - 5, 0);
                break;
            case 2:
                gameMenuStep++;
                g.drawImage(menuWordImg, 4, Set.height - menuWordImg.getHeight() - 5 + gameMenuStep, 0);
                if (gameMenuStep >= menuWordImg.getHeight() + 5) {
                    gameMenuStep = menuTriangleImg.getHeight();
                    gameMenuStatus = 3;
                }
                break;
            case 3:
                gameMenuStep--;
                g.drawImage(menuTriangleImg, 4, Set.height - menuTriangleImg.getHeight() + gameMenuStep, 0);
                if (gameMenuStep <= 0) {
                    gameMenuStep = 0;
                    gameMenuTime = 0;
                    gameMenuStatus = 4;
                }
                break;
            case 4:
                if (gameMenuTime == 0) {
                    gameMenuTime = System.currentTimeMillis();
                    g.drawImage(menuTriangleImg, 4, Set.height - menuTriangleImg.getHeight(), 0);
                } else if (System.currentTimeMillis() - gameMenuTime > 1000) {
                    gameMenuStep += 2;
                    g.drawImage(menuTriangleImg, 4, Set.height - menuTriangleImg.getHeight() + gameMenuStep, 0);
                    if (gameMenuStep >= menuTriangleImg.getHeight()) {
                        gameMenuStep = menuWordImg.getHeight();
                        gameMenuStatus = 5;
                    }
                } else {
                    g.drawImage(menuTriangleImg, 4, Set.height - menuTriangleImg.getHeight(), 0);
                }
                break;
            // States 6 to 8 are entered only through `setGameMenuStatus`. State 8 lowers the
            // triangle and then goes to 6, and 6 raises the word to 5 px above its rest line.
            // State 7 holds the word 1.5 s and then returns to state 1.
            case 6:
                gameMenuStep -= 2;
                g.drawImage(menuWordImg, 4, Set.height - menuWordImg.getHeight() + gameMenuStep, 0);
                if (gameMenuStep <= -5) {
                    gameMenuStep = 0;
                    gameMenuStatus = 7;
                }
                break;
            case 7:
                if (gameMenuTime == 0) {
                    gameMenuTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - gameMenuTime > 1500) {
                    gameMenuStatus = 1;
                    gameMenuTime = 0;
                    gameMenuStep = 0;
                }
                g.drawImage(menuWordImg, 4, Set.height - menuWordImg.getHeight() - 5, 0);
                break;
            case 8:
                gameMenuStep += 2;
                g.drawImage(menuTriangleImg, 4, Set.height - menuTriangleImg.getHeight() + gameMenuStep, 0);
                if (gameMenuStep >= menuTriangleImg.getHeight()) {
                    gameMenuStep = menuWordImg.getHeight();
                    gameMenuStatus = 6;
                }
                break;
        }
    }

    /**
     * Accepts only 6, 7 or 8 and ignores any other value; each case resets the timer and sets the
     * starting offset its state's animation expects.
     */
    public void setGameMenuStatus(int gameMenuStatus) {
        switch (gameMenuStatus) {
            case 6:
                this.gameMenuStatus = 6;
                gameMenuTime = 0;
                gameMenuStep = menuWordImg.getHeight();
                break;
            case 7:
                this.gameMenuStatus = 7;
                gameMenuTime = 0;
                break;
            case 8:
                this.gameMenuStatus = 8;
                gameMenuTime = 0;
                gameMenuStep = 0;
                break;
        }
    }

    /**
     * `arrowImg` holds two arrows side by side, each `arrowW` wide. The left arrow is clipped from
     * the image's left half and placed left of the box. The right arrow is drawn shifted back by
     * `arrowW`, so the image's right half falls into a clip to the right of the box. Both are
     * centred vertically on `h`, and the clip is reset for later drawing.
     */
    public void drawArrow(Graphics g, int x, int y, int w, int h) {
        g.setClip(x - arrowW - 3 - arrowStep / 2, y + (h - arrowH >> 1), arrowW, arrowH);
        g.drawImage(arrowImg, x - arrowW - 3 - arrowStep / 2, y + (h - arrowH >> 1), Graphics.TOP | Graphics.LEFT);
        g.setClip(x + w + 3 + arrowStep / 2, y + (h - arrowH >> 1), arrowW, arrowH);
        g.drawImage(arrowImg, x + w + 3 + arrowStep / 2 - arrowW, y + (h - arrowH >> 1), Graphics.TOP | Graphics.LEFT);
        MainCanvas.setClipFullScreen(g);
    }

    /**
     * `titleImg` stacks five titles vertically. The chosen one is centred in the box and clipped,
     * then the image is shifted up by `title · titleH`; for example, title 4 with 30 px frames
     * shifts it up 120 px.
     */
    public void drawTitle(Graphics g, int x, int y, int w, int h, int title) {
        int titleW = titleImg.getWidth();
        int titleH = titleImg.getHeight() / 5;
        x += w - titleW >> 1;
        y += h - titleH >> 1;
        g.setClip(x, y, titleW, titleH);
        g.drawImage(titleImg, x, y - title * titleH, Graphics.TOP | Graphics.LEFT);
        MainCanvas.setClipFullScreen(g);
    }

    /**
     * The bar image has two rows. The first row is drawn whole, then the second row is drawn over
     * it with the clip cut to `musicSet/5` of its width; with a 100 px bar and level 2, that is 40
     * px. The icon image is split in half, with its left half drawn just left of the bar and its
     * right half just right of it.
     */
    private void drawSeting(Graphics g, int x, int y, int w, int h) {
        x += w - setImg[0].getWidth() >> 1;
        y += h / 3;
        w = setImg[0].getWidth();
        h = setImg[0].getHeight() >> 1;
        g.setClip(x, y, w, h);
        g.drawImage(setImg[0], x, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(x, y, w * musicSet / 5, h);
        g.drawImage(setImg[0], x, y - h, Graphics.TOP | Graphics.LEFT);
        w = setImg[1].getWidth() >> 1;
        y += h - setImg[1].getHeight() >> 1;
        h = setImg[1].getHeight();
        g.setClip(x - w, y, w, h);
        g.drawImage(setImg[1], x - w, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(x + setImg[0].getWidth(), y, w, h);
        g.drawImage(setImg[1], x + setImg[0].getWidth() - w, y, Graphics.TOP | Graphics.LEFT);
        MainCanvas.setClipFullScreen(g);
    }

     /**
      * Per-tick update; `key` is a `GameCanvas` key-state bit mask. On the main menu, `menuOff`
      * moves toward 0 by `menuRate` and is clamped so it never passes zero. On the help and about
      * screens, either the held flags or the key bits scroll the text by `stringRate`.
      */
     void Logic(int key) {
        switch (status) {
            case MainMenu:
                if (menuOff > 0) {
                    menuOff -= menuRate;
                    if (menuOff < 0) {
                        menuOff = 0;
                    }
                } else if (menuOff < 0) {
                    menuOff += menuRate;
                    if (menuOff > 0) {
                        menuOff = 0;
                    }
                }
                break;
            case Help:
            case About:
                if(isUp || (key&GameCanvas.UP_PRESSED)!=0) {
                    helpT.drag(-stringRate);
                }
                if(isDown || (key&GameCanvas.DOWN_PRESSED)!=0){
                    helpT.drag(stringRate);
                }
                break;

            case gameBarrier:
                bm.logicBarrier();
                break;
             case Logo1:
             case Logo2:
                showLogo();
                break;

           // The loading screen lasts a single tick before the main menu takes over.
           case Loading:
              status = MainMenu;
              break;

             default: break;

         }
       
    }


     /**
      * `top` starts at 1 and counts up to 15, uncovering the logo. At 15, `Func.slp(1200)` is
      * called and the count turns round, covering the logo again. When it reaches 0, `Logo1` moves
      * on to `Logo2` and `Logo2` moves on to `Loading`, and the shown logo image is released.
      * Because `show` flips back to true at 0, the second logo runs the same fade cycle.
      */
     void showLogo(){
     if(top==15){
       Func.slp(1200);
       show=false;
     }else if(top==0){
         show=true;
     }

     if(show){
        top++;
      }else{
        top--;
      }

       if(top==0){
          switch (status){

               case Logo1:
                   status =Logo2;
                   logo1=null;
                   break;
               case Logo2:
                   loadingstart=System.currentTimeMillis();
                   status =Loading;
                   logo2=null;
                   break;
            }
       }

     }

     
    /**
     * While the sound prompt is up, the right soft key sets the volume to 0 and the left soft key
     * keeps the current level. Either one dismisses the prompt, and any other key is swallowed.
     */
    void menuKey(int keyCode) {
        if (status == MainMenu && isMusic) {
            if (keyCode == SOFT_R) {
                musicSet = 0;
                isMusic = false;
            } else if (keyCode == SOFT_L) {
                isMusic = false;
            }
            return;
        }
        switch (status) {
            case MainMenu:
                switch (keyCode) {
                    case KEY_FIRE:
                    case '5':
                        // The title and the shared backdrop are loaded before opening any screen.
                        // Both loads are skipped when the image is already present, so repeated
                        // selections cost nothing.
                        loadRes(2);
                        loadRes(3);
                        if (menuId == Newgame) {
                            // The level screen object is created on first use and reused after
                            // that, so its state carries over between visits.
                            if (bm == null) {
                                bm = new BarrierMenu();
                            }
                            status = gameBarrier;
                        } else if (menuId == Music) {
                            // The volume images are reloaded on every entry, because
                            // `setNullRes(4)` may have dropped them; the current level is kept for
                            // cancel.
                            loadRes(4);
                            status = Music;
                            musicsRecord = musicSet;
                        } else if (menuId == About) {
                            SetLanguage s = new SetLanguage();
                            // The text box sits inside the frame, inset by half the border on each
                            // side, so its size is the frame size minus one full border.
                            helpT = new DragText(s.aboutStr, kuang_x + (SetValues.kuang_bian >> 1), kuang_y + (SetValues.kuang_bian >> 1), kuangImg.getWidth() - SetValues.kuang_bian, kuangImg.getHeight() - SetValues.kuang_bian, f);
                            s = null;
                            status = About;
                        } else if (menuId == Help) {
                            SetLanguage s = new SetLanguage();
                            helpT = new DragText(s.helpStr, kuang_x + (SetValues.kuang_bian >> 1), kuang_y + (SetValues.kuang_bian >> 1), kuangImg.getWidth() - SetValues.kuang_bian, kuangImg.getHeight() - SetValues.kuang_bian, f);
                            s = null;
                            status = Help;
                        } else if (menuId == Exit) {
                            isExit = true;
                            status = Exit;
                        }
                        break;
                    case KEY_LEFT:
                    case '4':
                        // The selection wraps from 1 to 5. Setting `menuOff` to `+menuW` draws the
                        // new item one box to the left, and `Logic` then slides it in to the
                        // centre.
                        menuId--;
                        if (menuId == 0) {
                            menuId = 5;
                        }
                        menuOff = menuW;
                        break;
                    case KEY_RIGHT:
                    case '6':
                        // The selection wraps from 5 to 1, and the negative offset makes the new
                        // item enter from the right.
                        menuId++;
                        if (menuId == 6) {
                            menuId = 1;
                        }
                        menuOff = -menuW;
                        break;
                    case SOFT_R:
                        switch (status) {
                            case Help:
                            case About:
                            case Exit:
                                status = MainMenu;
                                break;
                        }
                        break;
                    case SOFT_L:
                        if (status == Exit) {
                            GameMID.gm.notifyDestroyed();
                        }
                        break;
                }
                break;
            // Down, left, 8 and 4 lower the level and up, right, 2 and 6 raise it, clamped to
            // 0..5. Confirm keeps the level and the left soft key restores the saved one. In both
            // cases, if the game's `ob` flagged that it was paused for this screen, the flag is
            // cleared and control goes back to the level screen and the game's new-game state
            // instead of the main menu.
            case Music:
                switch (keyCode) {
                    case Canvas.KEY_NUM8:
                    case Canvas.KEY_NUM4:
                    case KEY_LEFT:
                    case KEY_DOWN:
                        musicSet--;
                        if (musicSet < 0) {
                            musicSet = 0;
                        }
                        break;
                    case Canvas.KEY_NUM2:
                    case Canvas.KEY_NUM6:
                    case KEY_RIGHT:
                    case KEY_UP:
                        musicSet++;
                        if (musicSet > 5) {
                            musicSet = 5;
                        }
                        break;
                    case KEY_FIRE:
                    case '5':
                    case SOFT_R:
                        musicsRecord=musicSet;
                        if (GameMID.sc.ob != null && GameMID.sc.ob.stopToSettingOrHelp) {
                            GameMID.sc.ob.stopToSettingOrHelp = false;
                            status = gameBarrier;
                            GameMID.sc.status = GameMID.sc.Newgame;
                            break;
                        }
                        status = MainMenu;
                        break;
                    case SOFT_L:
                        musicSet = musicsRecord;
                        if (GameMID.sc.ob != null && GameMID.sc.ob.stopToSettingOrHelp) {
                            GameMID.sc.ob.stopToSettingOrHelp = false;
                            status = gameBarrier;
                            GameMID.sc.status = GameMID.sc.Newgame;
                            break;
                        }
                        status = MainMenu;
                        break;
                }
                break;
            case Help:
            case About:
                // A press scrolls once at once and sets the held flag; `Logic` then keeps
                // scrolling every tick until the key is released.
                switch (keyCode) {
                    case Canvas.KEY_NUM2:
                    case KEY_UP:
                        helpT.drag(-stringRate);
                        isUp = true;
                        break;
                    case Canvas.KEY_NUM8:
                    case KEY_DOWN:
                        helpT.drag(stringRate);
                        isDown = true;
                        break;
                    case SOFT_L:
                        if (GameMID.sc.ob != null && GameMID.sc.ob.stopToSettingOrHelp) {
                            GameMID.sc.ob.stopToSettingOrHelp = false;
                            status = gameBarrier;
                            GameMID.sc.status = GameMID.sc.Newgame;
                            break;
                        }
                        status = MainMenu;
                        break;
                }
                break;
            // The right soft key ends the MIDlet and the left one closes the overlay; `isExit`
            // must be cleared too, or the main menu would keep drawing the overlay.
            case Exit:
                if (keyCode == SOFT_R) {
                    GameMID.gm.notifyDestroyed();
                } else if (keyCode == SOFT_L) {
                    status = MainMenu;
                    isExit = false;
                }
                break;
            case gameBarrier:
                bm.keyBarrier(keyCode);
        }
    }
    /**
     * Ends held-key scrolling. The left soft key also leaves the screen here, with the same
     * paused-game return rule as on key press.
     */
    public void menuKeyUp(int keyCode){
        switch (status) {
            case Help:
            case About:
                switch (keyCode) {
                    case Canvas.KEY_NUM2:
                    case KEY_UP:
                        isUp = false;
                        break;
                    case Canvas.KEY_NUM8:
                    case KEY_DOWN:
                        isDown = false;
                        break;
                    case SOFT_L:
                        if (GameMID.sc.ob != null && GameMID.sc.ob.stopToSettingOrHelp) {
                            GameMID.sc.ob.stopToSettingOrHelp = false;
                            status = gameBarrier;
                            GameMID.sc.status = GameMID.sc.Newgame;
                            break;
                        }
                        status = MainMenu;
                        break;
                }
                break;
            }
    }

    /**
     * Hit box for the bottom-left soft key: the word image's size plus a 5 px margin in width and
     * 8 px in height, measured up from the screen bottom; `rightKey` is the same box mirrored to
     * the right.
     */
    public boolean liftKey(int x, int y) {
        if (Func.isRect(x, y, 0, Set.height - menuWordImg.getHeight() - 8, menuWordImg.getWidth() + 5, menuWordImg.getHeight() + 8)) {
            return true;
        }
        return false;
    }

    public boolean rightKey(int x, int y) {
        if (Func.isRect(x, y, Set.width - menuWordImg.getWidth() - 5, Set.height - menuWordImg.getHeight() - 8, menuWordImg.getWidth() + 5, menuWordImg.getHeight() + 8)) {
            return true;
        }
        return false;
    }

    /**
     * Touch on the sound prompt answers it by screen half: the left half keeps the sound and the
     * right half mutes it. On the main menu, the areas beside the item box, with 5 px of extra
     * height above and below, act as the left and right keys; a press on the box itself waits for
     * release.
     */
    public void pointerPressed(int x, int y) {
        if (status == MainMenu && isMusic) {
            if (Func.isRect(x, y, 0, 0, Set.width >> 1, Set.height)) {
                menuKey(SOFT_L);
            } else {
                menuKey(SOFT_R);
            }
            return;
        }
        switch (status) {
            case MainMenu:
                int w = Set.width - menuW >> 1;
                if (Func.isRect(x, y, 0, menuStrY - 5, w, menuH + 10)) {
                    menuKey(KEY_LEFT);
                } else if (Func.isRect(x, y, w + menuW, menuStrY - 5, w, menuH + 10)) {
                    menuKey(KEY_RIGHT);
                } else if (Func.isRect(x, y, w, menuStrY, menuItemImg.getWidth(), menuItemImg.getHeight())) {
                    // selection is confirmed on release
                }
                break;
            case Music:
                if (liftKey(x, y)) {
                    menuKey(SOFT_L);
                } else if (rightKey(x, y)) {
                    menuKey(SOFT_R);
                } else {
                    // The hit areas span half the frame's height from its top. Left of the bar
                    // lowers the level by one and right of it raises it by one. A tap on the bar
                    // sets the level from x and sets `GameMID.sc.away`, so later drags keep
                    // updating it. Example: a 100 px bar gives 20 px steps, and a tap 45 px in
                    // gives 45/20+1 = 3.
                    int xx = kuang_x + (kuangImg.getWidth() - setImg[0].getWidth() >> 1), yy = kuang_y, tiaoW = setImg[0].getWidth(), height = kuangImg.getHeight() >> 1;
                    if (Func.isRect(x, y, 0, yy, xx, height)) {
                        if (musicSet > 0) {
                            musicSet--;
                        }
                    } else if (Func.isRect(x, y, xx + tiaoW, yy, xx, height)) {
                        if (musicSet < 5) {
                            musicSet++;
                        }
                    } else if (Func.isRect(x, y, xx, yy, tiaoW, height)) {
                        GameMID.sc.away = true;
                        int tw = tiaoW / 5;
                        musicSet = (x - xx) / tw + 1;
                        if (musicSet < 0) {
                            musicSet = 0;
                        } else if (musicSet > 5) {
                            musicSet = 5;
                        }
                    }
                }
                break;
            case Help:
            case About:
            case Exit:
                if (liftKey(x, y)) {
                    menuKey(SOFT_L);
                } else if (rightKey(x, y)) {
                    menuKey(SOFT_R);
                } else{
                    if(status!=Exit){
                        // Stores the start point of a drag scroll; `pointerDragged` scrolls by the
                        // distance moved from here.
                        GameMID.sc.startY=y;
                    }
                }
                break;
            case gameBarrier:
                bm.pointerPressed(x, y);
                break;
        }
    }

    public void pointerDragged(int x, int y) {
        if (status == MainMenu && isMusic) {
            return;
        }
        switch (status) {
            case Music:
                // The level follows the finger only after a press landed on the bar, using the
                // same 1-per-fifth formula clamped to 0..5.
                if (GameMID.sc.away) {
                    int xx = kuang_x + (kuangImg.getWidth() - setImg[0].getWidth() >> 1);
                    int tw = setImg[0].getWidth() / 5;
                    musicSet = (x - xx) / tw + 1;
                    if (musicSet < 0) {
                        musicSet = 0;
                    } else if (musicSet > 5) {
                        musicSet = 5;
                    }
                }
                break;
            case Help:
            case About:
                // Moving the finger up gives a positive delta, the same direction as the down key.
                // Updating `startY` after each step keeps every drag step relative to the last
                // one.
                helpT.drag(GameMID.sc.startY - y);
                GameMID.sc.startY = y;
                break;
            case gameBarrier:
                bm.pointerDragged(x, y);
                break;
        }
    }

    public void pointerReleased(int x, int y) {
        if (status == MainMenu && isMusic) {
            return;
        }
        switch (status) {
            case MainMenu:
                int w = Set.width - menuW >> 1;
                // Releasing inside the item box confirms the selection, just as the fire key does.
                if (Func.isRect(x, y, w, menuStrY, menuItemImg.getWidth(), menuItemImg.getHeight())) {
                    menuKey(SOFT_C);
                }
                break;
            case gameBarrier:
                bm.pointerReleased(x, y);
                break;
        }
    }

    /**
     * Loads one image group by number. Groups 2, 3 and 5 load only when their image is null. Group
     * 3 shares the canvas's loading background rather than loading its own. Groups 1, 4, 9 and 10
     * reload every call. An unknown number does nothing.
     */
    void loadRes(int num) {
        if (num == 1) {
            logo1=Func.crtImg("/logo1.png");
             logo2=Func.crtImg("/logo2.png");
        } 
        else if (num == 2) {
            if(titleImg==null){
                titleImg = Func.crtImg("/title.png");
            }
        }
        else if (num == 3) {
            if(otherback==null){
                otherback = MC.loadingBackImg;
            }
        } 
        else if (num == 4) {
            setImg = new Image[2];
            setImg[0] = Func.crtImg("/music.png");
            setImg[1] = Func.crtImg("/music_icon.png");
        }
        else if (num == 5) {
            if(kuangImg==null){
                kuangImg = Func.crtImg("/kuang.png");
                kuang_x=Set.width - kuangImg.getWidth() >> 1;
                kuang_y=Set.height - kuangImg.getHeight() >> 1;
            }
        }
         else if (num == 9) {
            mainback = Func.crtImg("/mainback.png");
            menuItemImg = Func.crtImg("/mainitem.png");
            menuImg = Func.crtImg("/menustr.png");
            // The label strip holds five labels stacked vertically, and the arrow image holds two
            // arrows side by side, so the height is split by 5 and the width by 2.
            menuH = menuImg.getHeight() / 5;
            menuW = menuItemImg.getWidth();
            arrowImg = Func.crtImg("/arrow.png");
            arrowW = arrowImg.getWidth() >> 1;
            arrowH = arrowImg.getHeight();
            soundTipWord = Func.crtImg("/issound.png");
            exitImg = Func.crtImg("/exit.png");
        } 
         else if (num == 10) {
            // `softl.png` is split at half height: the full-width bottom half becomes the corner
            // menu label and the top-left quarter becomes the left soft key. `softr.png` gives
            // `nextImg` from its top half and the right soft key from its bottom half.
            Image temp = Func.crtImg("/softl.png");
            int w = temp.getWidth();
            int h = temp.getHeight() >> 1;
            menuWordImg = Image.createImage(temp, 0, h, w, h, 0);
            softLeftImg = Image.createImage(temp, 0, 0, w >> 1, h, 0);
            temp = null;
            menuTriangleImg = Func.crtImg("/menu_triang.png");
            temp = Func.crtImg("/softr.png");
            w = temp.getWidth();
            h = temp.getHeight() >> 1;
            nextImg = Image.createImage(temp, 0, 0, w, h, 0);
            softRightImg = Image.createImage(temp, 0, h, w, h, 0);
            restartImg = Func.crtImg("/restart.png");
            temp = null;
        } 
    }

    /**
     * Drops the images of one group so they can be reclaimed; groups guarded by null checks in
     * `loadRes` are rebuilt on their next load. Group 2 keeps its title, and group 10 and unknown
     * numbers release nothing.
     */
    void setNullRes(int type) {
        System.out.println("清空menu的res" + type);
        if (type == 1) {
            logo1=null;
             logo2=null;
        }
        else if (type == 2) {
            // the title image is kept
        }
        else if (type == 3) {
            otherback = null;
        } 
        else if (type == 4) {
            setImg = null;
        } 
        else if (type == 5) {
            kuangImg = null;
        }
         else if (type == 9) {
            mainback = null;
            menuItemImg = null;
            menuImg = null;
            arrowImg = null;
            soundTipWord = null;
            exitImg = null;
        }
         
         
    }
    
    private Random random;

    /**
     * The generator is created on first request, and the same instance is returned after that.
     */
    public Random getRandom() {
        if(random==null){
            random=new Random();
        }
        return random;
    }
    
    /**
     * The player is created on first call. On, the level 0..5 is mapped to 0..100, so level 2
     * gives 40. Off sets the player to 0 but leaves `musicSet` unchanged, so switching back on
     * restores the chosen level.
     */
    public void playMusic(boolean OnOff) {
        if (musicPlayer == null) {
            musicPlayer = new MusicPlayer("/poker_connct.mid");
        }
        if (OnOff) {
            musicPlayer.setLevel(musicSet * 20);
        } else {
            musicPlayer.setLevel(0);
        }

    }

}
