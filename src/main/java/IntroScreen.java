/*
 * Runs the intro logo animation, the help and about pages, and the exit and thank-you screens as
 * one static state machine. setState releases the old state's resources and loads the new state's
 * resources, then either records a pending target or hands control back to MainCanvas.changeState.
 * render is called once per frame: it fills the screen black, runs the current state's input or
 * timing update, and draws only if that update left the state unchanged. All data lives in static
 * fields shared by these methods, so only one screen is active at a time.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 用于显示片头界面、帮助、关于及退出画面
 *
 */
public final class IntroScreen
{
    /// 显示状态
    private static final byte           STATE_LOGO               = 0; ///显示logo
    private static final byte           STATE_HELP               = 1; ///显示帮助
    private static final byte           STATE_ABOUT              = 2; ///显示关于
    private static final byte           STATE_ENDING             = 3; ///显示结束画面
    /**
     * In this state render calls openUrl on its first call only, using logoStep as the counter.
     */
    private static final byte           STATE_DOWNLOADURL        = 4; ///打开下载地址
    /**
     * Idle state: render's default branch draws nothing beyond the black fill.
     */
    private static final byte           STATE_SCENE_TRANSITION   = -1;///场景间的过场
    
    /**
     * Copied into frameTable when the class is initialized, because it is declared first; changing
     * it later does not change the table.
     */
    public static int frameDelay = 40;
    // 是否正在切换状态
    public static boolean transitioning = false;
    /**
     * The state to hand to MainCanvas once the current screen finishes; -1 means no handover is
     * pending.
     */
    private static byte nextState;
    private static byte state;
    
    //*********************************************
    /// 介绍背景 
    private static Image backgroundImage = null;
    /// 介绍图片
    private static Image []logoFrames ;
    
    //*********************************************
    
    /// 片头logo的显示
    private static Image gameLogo;
    private static Image soundAskImage;
    private static Image handImage;
    private static Image logo51Image = null;
    private static Image logo52Image = null;

    // 动画帧计数
	private static int frameCounter;
		
	/**
	 * Phases of the logo state, tested in this order by update and renderLogo: logo first, then
	 * the sound question, then the animated scene.
	 */
	private static boolean musicPlaying;
	private static boolean sceneActive;
	private static boolean showingLogo;
	private static boolean askingSound;
	
	/**
	 * Created and realized by initMusic, started or closed by updateMusic, and closed again by
	 * releaseImages if still open.
	 */
	private static Player midiPlayer;
	
	// 卡通部分移动的帧计数
    private static int scrollTicks;

	/**
	 * Horizontal centres of the three animation columns used by renderFrames.
	 */
	private static int []columnX  =
	{ 
    67,
    120,
    170,
	};
    
	/**
	 * For ordinary frame codes these are y offsets added to 160. For example, 16 centres the image
	 * at y 176.
	 */
	private static int []cellValues  =
	{
		    16, 14, 5, 1, -3, -2,2, 
	};
	
	/*
	 行为定义
	 */
	private static int []cellTypes  =
	{
			18,15,-2,0,
	};
    
	
    /**
     * One row per animation tick. The first six entries are three (code, value) pairs, one per
     * column. Code -1 leaves the column empty. Code 5 uses the value as a marker compared with
     * cellTypes. Any other code indexes logoFrames, with the value as a y offset. Codes 3 and 4
     * also move the image to column 0 or 2. renderFrames reads only the first six entries.
     */
    private static int [][] frameTable = new int[][] 
    {
    		{ 2, cellValues[6],  0, cellValues[6],  1, cellValues[6],500},
    		{ 2, cellValues[2],  0, cellValues[2],  1, cellValues[2],frameDelay},
    		{ 2, cellValues[1],  0, cellValues[1],  1, cellValues[1],frameDelay},
    		{ 2, cellValues[0],  0, cellValues[0],  1, cellValues[0],frameDelay,2},
            
    		{ -1, cellTypes[0],  -1, cellTypes[0],  -1,  cellTypes[0],frameDelay},
    		
		    { -1, cellTypes[0],  5, cellTypes[0],  -1,  cellTypes[0],frameDelay},
		    { -1,  cellTypes[0],  5, cellTypes[1],  -1,  cellTypes[0],frameDelay},
            { -1,  cellTypes[0],  5, cellTypes[2],  -1, cellTypes[0],frameDelay},	
		    { -1, cellTypes[0],  5,  cellTypes[3],  -1, cellTypes[0],frameDelay},			
    		
    		{ -1, cellTypes[0],  5, cellTypes[0],  -1, cellTypes[0],frameDelay},
    		{ -1, cellTypes[0],  5, cellTypes[1],  5,  cellTypes[0],frameDelay,1},
    		{ -1, cellTypes[0],  5, cellTypes[2],  5,  cellTypes[1],frameDelay},
    			
    		{ 5,  cellTypes[0],  5, cellTypes[3],  5, cellTypes[2],frameDelay},
    		{ 5, cellTypes[1],  5, cellTypes[0],  5, cellTypes[3],frameDelay},
			{ 5, cellTypes[2],  5, cellTypes[1],  5, cellTypes[0],frameDelay},			
			{ 5,  cellTypes[3],  5, cellTypes[2],  5, cellTypes[1],frameDelay},
			
			{ 5, cellTypes[0],  5, cellTypes[3],  5, cellTypes[2],frameDelay},
			{ 5,  cellTypes[1],  5, cellTypes[0],  5, cellTypes[3],frameDelay},	
			
			{ 5,  cellTypes[2],  2, cellValues[0],  5,  cellTypes[0],frameDelay},
			{ 5,  cellTypes[3],  2, cellValues[1],  5,  cellTypes[1],frameDelay},
			{ 5,  cellTypes[0],  2, cellValues[2],  5,  cellTypes[2],frameDelay},
			{ 5,  cellTypes[1],  2, cellValues[3],  5,  cellTypes[3],frameDelay},
			{ 5,  cellTypes[2],  2, cellValues[4],  5,  cellTypes[0],frameDelay},
			{ 5,  cellTypes[3],  2, cellValues[5],  5,  cellTypes[1],frameDelay},
				
			{ 3,  cellValues[0], 2, cellValues[6],  5,  cellTypes[2],frameDelay},
			{ 3,  cellValues[1], 2, cellValues[6],  5,  cellTypes[3],frameDelay},
			{ 3,  cellValues[2], 2, cellValues[6],  5,  cellTypes[0],frameDelay},
			{ 3,  cellValues[3], 2, cellValues[6],  5,  cellTypes[1],frameDelay},
			{ 3,  cellValues[4], 2, cellValues[6],  5,  cellTypes[2],frameDelay},
			{ 3,  cellValues[5], 2, cellValues[6],  5,  cellTypes[3],frameDelay},
			
			{ 4,  cellValues[0], 2, cellValues[6],  3,  cellValues[6],frameDelay},
			{ 4,  cellValues[1], 2, cellValues[6],  3,  cellValues[6],frameDelay},
			{ 4,  cellValues[2], 2, cellValues[6],  3,  cellValues[6],frameDelay},
			{ 4,  cellValues[6], 2, cellValues[6],  3,  cellValues[6],1000},
			
    };	
    
    
    //*************************************

    private static String[] textLines;
    /// 每页行数
    private static byte linesPerPage;
    /**
     * Number of pages, rounded up by loadText.
     */
    private static byte pageCount;
    /**
     * Current page, kept between 0 and pageCount - 1 by handleTextInput.
     */
    private static byte pageIndex;

	private static int logoStep = 0;//出现网址的阶段
	
	/**
	 * Passed to platformRequest by openUrl.
	 */
	private static String gameUrl = "http://games.portal.example/gamecms/go/jpgd";
	
	/*
	 * 结束画面
	 */
	/// 是否确定退出
    private static boolean confirmingExit;
    /// 感谢画面
    private static boolean showingThanks;
    
    /**
     * Drawn centred, one line under another, on the thank-you screen.
     */
    private static String[]thankYouLines = 
    {
    	"更多精彩游戏",
        "尽在游戏频道",
        "wap.portal.example"
    };
    private static Image endingImage;
    
	/*
	 * 初始化函数
	 * 进入的默认状态为隐藏状态
	 */
	public IntroScreen()
	{	
		// Starts idle, with no pending target.
		nextState = STATE_SCENE_TRANSITION;
		state = STATE_SCENE_TRANSITION;
        transitioning = false;
	}
	
	/** 
	 * @param newState 让画面显示指定则片头画面
	 * 配合场景转换使用的函数状态设计
	 */
	public static final void setState(byte newState, byte next) 
	{
		// Stays true from the first setState call until the call that performs the handover.
		transitioning = true;		
		
		final byte oldState = state;
		
		// Frees whatever the outgoing state loaded, so that only one screen's images or text are
		// held at once.
		switch(oldState)
		{
		case STATE_LOGO:
			releaseImages();
			break;
		case STATE_HELP:
			clearText();
			break;
		case STATE_ABOUT:
			clearText();
			break;
		case STATE_ENDING:
			clearEnding();
			break;
		default:break;
		}

		state= newState;
		// Loads the incoming state's resources; the help and about states both go through
		// loadText, which tests state to pick the text.
		switch(state)
		{
		case STATE_LOGO:
			loadImages();
			break;
		case STATE_HELP:
			loadText();
			break;
		case STATE_ABOUT:
			loadText();
			break;
		case STATE_ENDING://加载图形资源
			initEnding();
			break;
		default:break;
		}
		
		// Two-step handover. For example, setState(STATE_HELP, 7) while nextState is -1 stores 7.
		// The help screen's back key later calls setState(-1, nextState), where both arguments are
		// 7, so changeState(7) runs and nextState returns to -1.
		if(nextState != next)
		{
			nextState = next;
		}
		else
		{
			transitioning = false;
			MainCanvas.getInstance().changeState(nextState);			
			nextState = STATE_SCENE_TRANSITION;
		}
	}

	
    /**
     * @描述: 片头的逻辑运算与绘制
     * @param g
     */
    public static final void render(final Graphics g) 
    {        
		// 填充背景
		GraphicsUtil.fillBackground(g, 0x000000);
		// Update runs before drawing. Each update may call setState and release this state's
		// images, so the repeated state test skips drawing with released resources.
		switch(state) {
		
		case STATE_LOGO:
			update();
			if(state == STATE_LOGO) {
				renderLogo(g);
			}
			break;
        case STATE_HELP:
        	handleTextInput();
			if(state == STATE_HELP) {
				renderText(g);
			}
            break;
        case STATE_ABOUT:
        	handleTextInput();
			if(state == STATE_ABOUT) {
				renderText(g);
			}
            break;
        case STATE_ENDING:
        	updateEnding();
			if(state == STATE_ENDING) {
				renderEnding(g);
			}
        	break;
        case STATE_DOWNLOADURL:
        	// Keeps counting on later frames, so the URL request is made only once.
        	logoStep ++;
        	if(logoStep == 1){
        		openUrl();
        	}

        	break;
        	
		default:
			break;
		}
	}
	
	//**************************************************
    //* 片头相关函数
    //**************************************************
	
	/*
	 *@描述：载入图形资源
	 */
	private static void loadImages()
	{	
		// Images load in order. An exception skips the remaining loads, and those fields keep
		// their previous values.
		try
		{
			handImage = Image.createImage("/logo/hand.png");
			
			gameLogo = Image.createImage("/logo/gameLogo.png");
			
			soundAskImage = Image.createImage("/logo/soundAsk.png");
			
			backgroundImage = Image.createImage("/logo/bg.png");
			// Frames logo0 to logo5. Their indices are the codes 0 to 5 used in frameTable.
			logoFrames = new Image[6];
			for ( int i = 0; i < 6; i ++ )
			logoFrames [ i ] = Image.createImage("/logo/logo" + i +".png");
			
			logo51Image = Image.createImage("/logo/logo51.png");
			logo52Image = Image.createImage("/logo/logo52.png");
		 
		}
		catch(Exception ex)
		{
			System.out.println("there is a error when init");
		}
		
		// The player is prepared before the sound question is answered. Declining closes it later
		// in updateMusic.
		initMusic();
		
		musicPlaying = false;
        sceneActive = true;
        showingLogo = true;
        askingSound = true;
		
		// frameCounter times the logo phase first and is reset again before the scene begins.
		frameCounter = 0;
        scrollTicks = 0;
	}
	
	private static void initMusic()
	{
        try
        {
        	// open the midi
        	midiPlayer = Manager.createPlayer("".getClass().getResourceAsStream("/logo/gp.mid"), "audio/midi");
        	midiPlayer.realize();
        	VolumeControl vc = (VolumeControl) midiPlayer.getControl("VolumeControl");
        	if ( vc != null )
        		vc.setLevel(60);
        	
        } 
        // ignore exceptions
        catch (final Exception RE)
		{
		}
	}
	
	/**
	 * Called once, on the first scene tick. It starts the player if sound was accepted, and
	 * otherwise closes and drops it. Exceptions are ignored.
	 */
	private static void updateMusic()
    {
        try
        {
            if (musicPlaying)
            {
            	if ( midiPlayer != null )
            		midiPlayer.start();
            }
            else
            {
            	midiPlayer.close();
            	midiPlayer = null;
        	}
        }
        // ignore exceptions
        catch (final Exception RE)
        {
        }
    }
	
	/*
	 *@描述：运算
	 */
	private static void update() 
	{
		if(showingLogo)
        {
            // frameCounter is incremented before the test, so the logo is drawn on 10 calls. On
            // the 11th call the phase flips and the sound question is drawn.
            if(++frameCounter > 10)
            {		
            	showingLogo = false;
            	frameCounter = 0;
            }
        }
		else if(askingSound)
        {
			// CONFIRMATION
			if(KeyInput.isPressed(4096))			
			{//要声音
				// The 4096 branch turns sound on and sets the game's volume to 60. The 8192 branch
				// below leaves music off.
				GameTiming.volume = 60;
				musicPlaying = true;
				sceneActive = true;
				askingSound = false;
				KeyInput.reset();
			}
	        else if(KeyInput.isPressed(8192))			
			{//取消声音
	        	musicPlaying = false;
	        	sceneActive = true;
	        	askingSound = false;
	        	KeyInput.reset();
	        }
        }
		else if(sceneActive)
        {
			// scrollTicks is 0 only on the scene's first tick, so the music decision runs once.
			if(scrollTicks == 0){
				updateMusic();
			}
			
            scrollTicks++;
            frameCounter++;
            
            // Clamps to the last row, index 33, so the final frame stays on screen while
            // scrollTicks keeps counting.
            if(frameCounter >= frameTable.length)
            {
            	frameCounter =  frameTable.length -1;
            }

            // With 34 rows the scene ends when scrollTicks reaches 44, so the last row is shown
            // from tick 33 to tick 43.
            if(scrollTicks >= frameTable.length + 10)
            {
            	sceneActive = false;
            	// The logo state's images and player are released, and the stored target is handed
            	// to MainCanvas.
            	setState(STATE_SCENE_TRANSITION,nextState);
            }
        }
	}
	
	/*
	 *@描述：渲染片头
	 */
	private static void renderLogo(Graphics g) 
	{
		//是否在显示LOGO瞬间
		if ( showingLogo )
		{
			// LOGO
			g.drawImage(gameLogo, 120, 80, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(handImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
		}
		else if ( askingSound )
		{
			// LOGO
			g.drawImage(gameLogo, 120, 80, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(handImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
			
			// MESSAGE
			g.drawImage(soundAskImage, 0, 320, Graphics.LEFT | Graphics.BOTTOM);
		}
		else if (sceneActive)
        {
			// SCENE
        	renderFrames(g);
        }
	}
	
	/*
	 *@描述：析构资源,确保进入系统不会出现内存溢出的问题
	 */
	private static void releaseImages()
	{

		gameLogo = null;
		soundAskImage = null;
		backgroundImage = null;
		logoFrames = null;
		logo51Image = null;
		logo52Image = null;
		// With the sound accepted the player is still open here; declining already closed it.
		if ( midiPlayer != null )
			midiPlayer.close();
		midiPlayer = null;
	}
     
     /*
      * @描述： 绘制动画帧
      */
    private static void renderFrames(final Graphics g) 
    {
    	// Clears the frame before the background image is drawn centred on it.
    	GraphicsUtil.fillBackground(g, 0x000000);
    	
    	g.drawImage(backgroundImage , 120 , 160 , Graphics.HCENTER | Graphics.VCENTER);

    	for (int i=0;i<3;i++)
    	{				
    		//跳帧
    		if(frameTable [frameCounter][i*2] == -1)
    		{
    			
    		}
    		else
    		{    		
    			// Codes 3 and 4 override the column's own x, placing the image at the left or
    			// right column.
    			int x = columnX[i];    			
    			if(frameTable [frameCounter][i*2] == 3)
    			x = columnX[0];
    			else if(frameTable [frameCounter][i*2] == 4)
        		x = columnX[2];
    					
    			if(frameTable [frameCounter][i*2] == 5)
    			{
    				// Per-column x nudge for the two wide logo images: columns 1 and 2 shift one
    				// pixel left.
    				int [] offset  = new int[]{ 0,-1,-1};
    				
    				// For code 5, the value picks the image: cellTypes[0] draws logo51 and
    				// cellTypes[2] draws logo52, both top-anchored at y 130. cellTypes[1] draws
    				// logoFrames[5]. cellTypes[3] matches no branch, so nothing is drawn.
    				if(frameTable [frameCounter][(i*2)+1] == cellTypes[0])
    				{
    					g.drawImage(logo51Image, x + offset[i], 130,Graphics.HCENTER | Graphics.TOP);
    				}    				
    				else if(frameTable [frameCounter][(i*2)+1] == cellTypes[1])
    				{
    					g.drawImage(logoFrames [  frameTable [frameCounter][i*2] ], x, 160 , Graphics.HCENTER | Graphics.VCENTER);
    				}
    				else if(frameTable [frameCounter][(i*2)+1] == cellTypes[2])
    				{
    					g.drawImage(logo52Image, x + offset[i], 130,Graphics.HCENTER | Graphics.TOP);
    				}
    			}
    			else    			
    			{
    				 // Code 2 with value 16 draws logoFrames[2] centred at x of the column and y
    				 // 176.
    				 g.drawImage(logoFrames [  frameTable [frameCounter][i*2] ], x, frameTable [frameCounter][(i*2)+1] + 160 , Graphics.HCENTER | Graphics.VCENTER);
    			}
    		}    			
    	}    	

    }
	
	
	//**************************************************
    //* 帮助文本相关函数
    //**************************************************	
    /*----------------------------------------------------
     * 功能描述： 加载帮助文本
     * 返 回   值： void
     * 参 数   值： void
     *--------------------------------------------------*/
    private static void loadText()
    {
        // Extra space per line counted when sizing a page.
        int linePadding = 4;
        
    	if(state == STATE_ABOUT) {

            textLines = GraphicsUtil.wrapText(
                "关于:&游戏名称：&神话幻想-七彩修仙记&发行商：&示例工作室&客服电话：&000-00000000&客服信箱：&support @studio.example", 
                GameFont.defaultFont, 210);
            
    	} else {
            textLines = GraphicsUtil.wrapText(
                    "【故事背景】&&补地？&只听说过女娲补天。&原来女娲当年造人取尽地心之泥，后来地心出现了大窟窿，很多妖魔逃出在人间作乱。女娲深感自责，决定号召天下有志之石共补地心。&要想成为地心之石，并不简单，需要经历重重考验。女娲亲自上阵，开展了选石活动。选石标准就是坚强和坚定。&白云山上有两块灵石，她们合二为一，自告奋勇接受女娲设下的重重考验。她们能否通过，那等待她们的未来又是什么呢？&&【按键操作】&&方向键左、1键、4键：向左上方翻滚  &方向键下、7键、8键：向左下方翻滚 &方向键右、9键、6键：向右下方翻滚 &方向键上、3键、2键：向右上方翻滚 &5键、中间键：对话、确定 &0键：镜头移动(需先获得冰棱镜)&左软键：系统菜单、确定 &右软键：返回", 
                    GameFont.defaultFont, 210);
    	}

        // Number of lines that fit in 260 pixels. For example, a lineSpan of 16 gives 260 / 20 =
        // 13 lines.
        linesPerPage = (byte)(260/(GameFont.lineSpan + linePadding));

        // A partial last page counts as a page; 30 lines at 13 per page give 3 pages.
        pageCount = (byte)((textLines.length + linesPerPage - 1) / linesPerPage);

        // Keeps the page indicator at a minimum of one page.
        if (pageCount <= 0)
        {
            pageCount = 1;
        }

        pageIndex = 0;
    }

    /*----------------------------------------------------
     * 功能描述： 文本按键事件处理
     * 返 回   值： void
     * 参 数   值： void
     *--------------------------------------------------*/
    private static void handleTextInput()
    {
        // Key 4 goes back a page and key 8 goes forward. Both stop at the ends instead of
        // wrapping.
        if (KeyInput.isPressed(4))
	    {
            if (pageIndex > 0)
            {
                pageIndex--;	
            }
	    } 
        else if (KeyInput.isPressed(8))
	    {
            // pageIndex stops at the last page, pageCount - 1.
            if (pageIndex < pageCount - 1)
            {
                pageIndex++;
            }	
	    } 
        else if(KeyInput.isPressed(8192))
        {
            /* 返回到主场景界面 */
            setState(STATE_SCENE_TRANSITION, nextState);
        }
    }

    /*----------------------------------------------------
     * 功能描述： 渲染文本
     * 返 回   值： void
     * 参 数   值： void
     *--------------------------------------------------*/
    private static void renderText(Graphics g)
    {        
    	GraphicsUtil.fillBackground(g, 0x000000);

        /* 绘制文本 */
        for (int i = (pageIndex * linesPerPage);i < (pageIndex + 1) * linesPerPage;i++)
        {
            /* 渲染文字 */
            g.setColor(0xffffff);
            // The last page may be partly filled, so rows beyond the text are skipped.
            if (i < textLines.length)
            {
            	// Lines start at y 40 and step lineSpan + 2 pixels. The row is counted from the
            	// top of the current page.
            	g.drawString(textLines[i], (10), (40 + (i - pageIndex * linesPerPage)*(GameFont.lineSpan + 2)), Graphics.LEFT | Graphics.TOP);
            }
        }
        
        if(state == STATE_ABOUT)
        {
        	g.drawString("关于", (120), (10), Graphics.HCENTER | Graphics.TOP);
        }
        else
        {
        	g.drawString("帮助", (120), (10), Graphics.HCENTER | Graphics.TOP);
        }
        /* 渲染页数 */
        g.drawString((pageIndex + 1) + "", 114, (300), Graphics.RIGHT | Graphics.BOTTOM);
        g.drawString("/", (120), (300), Graphics.RIGHT | Graphics.BOTTOM);
        g.drawString(pageCount + "", 130, (300), Graphics.RIGHT | Graphics.BOTTOM);
        
        /* 渲染选项 */
        g.drawString("返回", (238), (318), Graphics.RIGHT | Graphics.BOTTOM);
    }

    /*----------------------------------------------------
     * 功能描述： 清除文本
     * 返 回   值： void
     * 参 数   值： void
     *--------------------------------------------------*/
    private static void clearText()
    {
    	textLines = null;
    }

	  //**************************************************
	    //* MoreGame相关函数
	  //**************************************************
	    
	    private static void openUrl()
	    {
	    	try 
	    	{
				// The application exits after the request, whether the request succeeded or threw.
				CMIDlet.instance.platformRequest(gameUrl);
			} 
	    	catch (ConnectionNotFoundException e) 
			{
				e.printStackTrace();
			}
			CMIDlet.instance.exitApp();
	    }
	    
		//**************************************************
	    //* 结束画面相关函数
	    //**************************************************
	    
	    private static void initEnding()
	    {
	    	// Loads logo/last.png; loadImage gives null if it cannot be read.
	    	endingImage = GraphicsUtil.loadImage("logo/last");
	    	// The ending always opens on the exit question, before the thank-you screen.
	    	confirmingExit = true;
	    	showingThanks = false;
	    }
	    
	    private static void updateEnding()
	    {
	    	// CONFIRMATION
	    	if(confirmingExit)
	    	{
				// In the exit question, 4096 moves on to the thank-you screen and 8192 returns to
				// the stored scene. On the thank-you screen, 4096 opens the URL and exits, and
				// 8192 exits at once.
				if(KeyInput.isPressed(4096))			
				{
					confirmingExit = false;
					showingThanks = true;
				}
		        else if(KeyInput.isPressed(8192))			
				{
					/* 返回到主场景界面 */
		            setState(STATE_SCENE_TRANSITION, nextState);
		        }
	    	}
	    	else if(showingThanks)
	    	{
	    		if(KeyInput.isPressed(4096))			
				{
	    			openUrl();
		        }
		        else if(KeyInput.isPressed(8192))			
				{
		        	CMIDlet.instance.exitApp();
		        }
	    	}
	    }
	    
	    private static void renderEnding(Graphics g)
	    {
	    	GraphicsUtil.fillBackground(g, 0x000000);
	    	
	    	// CONFIRMATION
	    	if(confirmingExit)
	    	{
	    		// The question is drawn with a one-pixel white outline around the filled text.
	    		GraphicsUtil.drawOutlinedString(g, "是否确定退出？", 120, 130, 
	    				Graphics.HCENTER | Graphics.TOP,6961408,0x00ffffff);
	    		g.setColor(0x008000);//绿色
	    		g.drawString("是", (2), 318, Graphics.LEFT | Graphics.BOTTOM);
	    		
	    		g.setColor(0xff0000);//红色
	    		g.drawString("否", (238), 318, Graphics.RIGHT | Graphics.BOTTOM);
	    	}
	    	else if(showingThanks)
	    	{
	            /* 渲染图片 */
	            g.drawImage(endingImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
	            g.setColor(0xffffff);//白色
	            /* 渲染感谢文字 */
	            for (int term = 0; term < thankYouLines.length; term++)
	            {
	            	int dist = 2;
	            	// Lines step lineSpan + 2 pixels from y 120. For example, a lineSpan of 16
	            	// places them at 120, 138 and 156.
	            	g.drawString(thankYouLines[term], 120, (120 + (GameFont.lineSpan*term)+(dist*term)), Graphics.HCENTER | Graphics.TOP);
	            }
	            
	            g.setColor(0x008000);//绿色
	            g.drawString("确定", (2), 318, Graphics.LEFT | Graphics.BOTTOM);
	            
	            g.setColor(0xff0000);//红色
	            g.drawString("退出", (238), 318, Graphics.RIGHT | Graphics.BOTTOM);
	    	}
	    }

	    private static void clearEnding()
	    {
	    	// Drops the only reference held here, so the image can be reclaimed after leaving the
	    	// ending.
	    	endingImage = null;
	    }
	    
}
