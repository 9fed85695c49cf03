package iec.pokercardpair;

import javax.microedition.lcdui.Font;

public class SetValues
{
	//字体
	static Font f = Font.getFont(0, 0, Font.SIZE_SMALL);

	//游戏相关
    static boolean scoreVersion = true;
    //竖屏版本的参数设置
    static int stringRate = 8;              	//文字移动速度
    static int textY = 40;                 	 	//文字开始位置y坐标
    static int textW = 160;                		//帮助文字宽度
    static int textH = 200;               	 	//帮助文字高度

    static int LogoCol = 19;
    static int LogoRow = 15;
    static String Rms_name = "pocker_rms";		//游戏暂停的 记录文件

    static byte data_horizontal_no =7; 		 	// 每行数据数
    static byte show_vertical_no = 6; 			// tile每屏显示行数
    static byte kuang_bian = 24; 				// 附加物品高度扩展

    //主菜单参数设置
    static int menuRate = 12; 					// 主菜单项间距
    static int menuStrY = 170; 					// 主菜单选项y坐标起点
    static int menuoffestW = 30; 				// menu文字选中时X相偏位置

    //关卡的选择两个值
    static int barrierY = 30;
    static int barrierStringRate = 15;  		//关卡文字的间距
    static byte barrierLevel_horizontal_no = 4; // 每行关卡数
    static byte barrierLevel_vertical_no = 2; 	// 关卡每屏显示行数

    static byte barrierstarparm = 0; 	// 记分时，画星星的边框偏移量
    //shipPosition
    static byte shipPositionX = 0; 		// 第一个数字的x坐标
    static byte shipPositionY = 0; 		// 第一行y坐标

    //gameScreen
    static int gamescorex = 15;           	//成绩的x坐标
    static int gametimey = 20;           	//时间的y坐标
    static byte boroadXParm = -8;
    
    //手机绘图操作
    static boolean lowerVersion = false;
    static boolean midMusic = true;

    static  int FrameRate = 10;		//帧率	
}
