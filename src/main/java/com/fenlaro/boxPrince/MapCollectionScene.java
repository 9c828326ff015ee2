package com.fenlaro.boxPrince;

import android.view.MotionEvent;

import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.ButtonGroup;
import com.fenlaro.sokoban.gui.CollectionButton;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ISlideTouch;
import com.fenlaro.sokoban.gui.RadioButton;
import com.fenlaro.sokoban.ingame.GameStatusManager;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.resource.ResouceManager;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MapCollectionScene extends GUIScene implements ISlideTouch
{

  private static final String CLASSIC_BUTTON           = "classicButton";                  // id for buton classic
  private static final String MASTER_BUTTON            = "masterButton";                   // id for button master
  private static final String BACK_BUTTON              = "backButton";                     // id for back button

  private static final boolean TEST                    = true;

  private static final int DEFAUL_LAYER_COUNT_IN_MAPCOLLECTION = 3;                             // so lop default trong mapCollectionScene             
  private static final int LABEL_CLASSIC               = 1;                                // index label classic
  private static final int LABEL_MASTER                = 0;                                // index label master

  // layout resource
  private static final int CAMERA_WIDTH                = 720;                              // chieu rong man hinh game
  private static final int CAMERA_HEIGHT               = 480;                              // chieu cao man hinh game

  private static final int TITLEBAR_Y                  = 3;                                // y cua title bar
  private static final int OFFSET_BOARD_Y              = 72;
  private static final int MASTER_OFFSET_X             = 6;                                // master button offset x
  private static final int MASTER_OFFSET_Y             = 6;                                // master button offset y
  private static final int CLASSIC_OFFSET_X            = 206;                              // classic button offset x, tinh tu canh phai
  private static final int CLASSIC_OFFSET_Y            = 6;

  private static final int     LABEL_Y                     = 110;

  private static final int BACKOFFSET                  = 3;

  private static final int MEDAL_OFFSET_X              = 99;                               // medal offset x
  private static final int MEDAL_OFFSET_ROW1_Y         = 165;                              // medal o hang 1
  private static final int MEDAL_OFFSET_ROW2_Y         = 257;                              // medal o hang 2
  private static final int MEDAL_DELTA_X               = 91;                               // medal delta x

  private static final int INDEX_PAGE_OFFSET_X         = 734;                              // index page offset x
  private static final int INDEX_PAGE_DELTA_X          = 39;                               // index page delta
  private static final int INDEX_PAGE_Y                = 340;                              // index page y

  /**
   * Static, so mode and page survive when the scene is built again.
   */
  private static boolean showMasterMode                = true;                             // bien bao biet hien tai dang o mode nao
  private static int currentMasterPage                 = 0;                                // trang dang hien tai o o che do master
  private static int currentClassicPage                = 0;                                // trang dang hien tai o o che do classic

  protected ArrayList<CollectionButton> allCollection  = new ArrayList<CollectionButton>();
  private SokobanActivity context;
  private TextureRegion mBgClassic;
  private TextureRegion mBgMaster;
  private TextureRegion mTitleBarTextureRegion; 
  private TextureRegion mBoardTextureRegion;
  private Button btBack; 
  private RadioButton btMaster; 

  private TiledTextureRegion mButtonMedal;
  private TiledTextureRegion mButtonBack;
  private TiledTextureRegion[] mNumber     = new TiledTextureRegion[10];
  private TiledTextureRegion mButtonPage;
  private Sprite mSpriteTitleBar; 
  private Sprite mSpriteBackgroundCollection;
  private Sprite mSpriteBoard;
  private TiledTextureRegion mButtonMaster;
  private TiledTextureRegion mButtonClassic;
  private RadioButton btClassic;
  private TiledSprite mSpriteLabel;
  private TiledTextureRegion mLabel;
  private ButtonGroup btGroup = new ButtonGroup();
  private ButtonGroup pageIndicatorGroup = new ButtonGroup();
  private ButtonGroup pageIndicatorClassic = new ButtonGroup();
  private ButtonGroup pageIndicatorMaster = new ButtonGroup();
  public static final String SOUND_SLIDE                = "sound_slide";                    // id sound khi lat trang
  
  protected MapCollectionPageList pageList;  //danh sach cac trang dang duoc hien
  protected MapCollectionPageList pageMaster; //danh sach cac trang master
  protected MapCollectionPageList pageClassic; //danh sach cac trang classic
  private ResouceManager ttMng;
  private static final float HOLD_PAGE_SLIDE_TIME  = 0.3f;
  private static final float PART_OF_PAGE_SLIDE_TIME  = 0.2f;

  public MapCollectionScene(Engine engine, SokobanActivity context)
  {
    super(engine, DEFAUL_LAYER_COUNT_IN_MAPCOLLECTION);
    setName("mapCollectionScene");
    this.context = context;
    ttMng = (ResouceManager) this.context.getGameResourceManager();

    pageMaster = new MapCollectionPageList(12, "master", context);
    pageClassic = new MapCollectionPageList(12, "classic", context);
    pageList = this.pageClassic; // danh sach trang dang dung
    // The list with more available items is shown first, and a tie goes to master. createUI builds
    // its cells from this list.
    if(pageClassic.getAvailable() <= pageMaster.getAvailable())
      pageList = pageMaster;
    this.pageList.setCurrentPage(0);

    // tao giao dien
    createUI();
    this.addOnSceneTouchListener(new SlideTouchListener(this));

    // khoi tao vi tri hien thoi cua cac uiressource
    if (showMasterMode)
    {
      // A stored page is restored only if it still exists, otherwise the list keeps page 0.
      if (TEST)
      {
        if (pageMaster.getAvailablePage() > currentMasterPage)
          pageMaster.setCurrentPage(currentMasterPage);

      }
      changePageListType(pageMaster);

    }
    else
    {
      if (TEST)
      {
        if (pageClassic.getAvailablePage() > currentClassicPage)
          pageClassic.setCurrentPage(currentClassicPage);
        // Sets the classic tile on the label's texture region.
        mLabel.setCurrentTileIndex(LABEL_CLASSIC);
      }

      changePageListType(pageClassic);

    }
  }

  /**
   * Binds the statuses of the chosen list to the cells in order and clears the status of any cell
   * past the list's length. It also records the mode and page in statics, so a newly built scene
   * reopens there.
   */
  private void changePageListType(MapCollectionPageList pageListToShow)
  {

    this.pageList = pageListToShow;
    // set ve tri ban dau cho cac collection
    List<CollectionStatus> list = pageListToShow.getAllData();
    int i = 0;
    for (i = 0; i < list.size(); i++)
    {
      allCollection.get(i).setCollectionStatus(list.get(i));
    }
    for(int j = i;j < allCollection.size();j++){
      allCollection.get(j).setCollectionStatus(null);
    }

    if ("master".equals(pageListToShow.getTypeCollection()))
    {
      pageIndicatorMaster.setVisible(true);
      this.btGroup.setSelectedItem(this.btMaster);
      this.pageIndicatorClassic.setVisible(false);
      this.pageIndicatorGroup = this.pageIndicatorMaster;
      mSpriteBackgroundCollection.setTextureRegion(mBgMaster);
      showMasterMode = true;
      currentMasterPage=pageListToShow.getCurrentPage();
    }
    else
    {
      this.btGroup.setSelectedItem(this.btClassic);
      this.pageIndicatorMaster.setVisible(false);
      this.pageIndicatorClassic.setVisible(true);
      this.pageIndicatorGroup = this.pageIndicatorClassic;
      mSpriteBackgroundCollection.setTextureRegion(mBgClassic);
      showMasterMode = false;
      currentClassicPage = pageListToShow.getCurrentPage();
    }
    setCollectionButtonPosition(pageListToShow.getCurrentPage());

  }

  private void setCollectionButtonPosition(int currentPage)
  {
    int i = 0;
    int lenght = this.allCollection.size();
    for (int k = 0; k < lenght; k++)
    {
      CollectionButton bt = this.allCollection.get(k);
      // Button k goes to slot k % 12 on page k / 12, counted relative to the shown page. With
      // currentPage 1, button 14 lands on page 0, slot 2, at x = 2 * 91 + 99 = 281. y is left
      // unchanged.
      int btPage = i / 12 - currentPage;
      int j = i % 12;
      bt.setPosition(this.getPostionX(btPage, j), bt.getY());
      i++;
    }
    // The indicator group must have a button for currentPage, or get() throws.
    this.pageIndicatorGroup
        .setButtonSelected((RadioButton) this.pageIndicatorGroup.getBts().get(currentPage));
  }

 
  private void createUI()
  {
    // Must run first, because every sprite below reads the regions it loads.
    initResource();

    mSpriteBackgroundCollection = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mBgClassic);
    // background for collection
    this.getBottomLayer().addEntity(mSpriteBackgroundCollection);

    // tao title bar
    mSpriteTitleBar = new Sprite((CAMERA_WIDTH - mTitleBarTextureRegion.getWidth()) / 2, TITLEBAR_Y,
        mTitleBarTextureRegion);
    this.getBottomLayer().addEntity(mSpriteTitleBar);

    // tao board
    mSpriteBoard = new Sprite((CAMERA_WIDTH - mBoardTextureRegion.getWidth()) / 2, OFFSET_BOARD_Y,
        mBoardTextureRegion);
    this.getBottomLayer().addEntity(mSpriteBoard);

    // tao ten mode
    mSpriteLabel = new TiledSprite(mSpriteBoard.getX() + (mSpriteBoard.getWidth() - mLabel.getWidth())
        / 2, LABEL_Y, mLabel);
    this.getLayer(1).addEntity(mSpriteLabel);

    // tao button classic
    btClassic = new RadioButton(context, CAMERA_WIDTH - CLASSIC_OFFSET_X, mSpriteBoard.getY() + CLASSIC_OFFSET_Y,
        mButtonClassic, "", null);
    addComponentToBottomLayer(btClassic);
    btClassic.setSelected(true);
    btClassic.setId(CLASSIC_BUTTON);
    btClassic.addActionListener(new ActionListener() {

      @Override
      public void actionPerforment(Component source, TouchEvent pTouchEvent)
      {
        mSpriteLabel.setCurrentTileIndex(LABEL_CLASSIC);
        changePageListType(pageClassic);
      }
    });

    // tao button master
    btMaster = new RadioButton(context, mSpriteBoard.getX() + MASTER_OFFSET_X,
        mSpriteBoard.getY() + MASTER_OFFSET_Y, mButtonMaster, "", null);
    btMaster.setId(MASTER_BUTTON);

    addComponentToBottomLayer(btMaster);
    btMaster.addActionListener(new ActionListener() {

      @Override
      public void actionPerforment(Component source, TouchEvent pTouchEvent)
      {
        mSpriteLabel.setCurrentTileIndex(LABEL_MASTER);
        changePageListType(pageMaster);
      }
    });
   

    btGroup.addButton(btClassic);
    btGroup.addButton(btMaster);

    // tao button back
    btBack = new Button(context, BACKOFFSET, CAMERA_HEIGHT - BACKOFFSET - mButtonBack.getHeight(),
        mButtonBack, "", null);
    btBack.setId(BACK_BUTTON);
    //add ve bottom layer
    this.addComponentToBottomLayer(btBack);
    btBack.addActionListener(new ActionListener() {

      @Override
      public void actionPerforment(Component source, TouchEvent pTouchEvent)
      {
        context.setScene("mainMenuScene");
      }
    });

    // them tat ca noi dung cua cac o collection
    // du lieu o trung gian , no se duoc gan voi cac component 
    // khi thay doi trang
    ActionListener listener = new ActionListener() {

      @Override
      public void actionPerforment(Component source, TouchEvent pTouchEvent)
      {

        CollectionButton bt = (CollectionButton) source;
        CollectionStatus status = bt.getCollectionStatus();
        GameStatusManager gamest = context.getGameStatusManager();
        gamest.setCurrentStatus(status);      
        context.setScene("inGameScene");

      }
    };

    // tao cac o collection rong
    int i = 0;
    for (i = 0; i < pageList.getAvailablePage(); i++)
    {
      List<CollectionStatus> pageItems = pageList.getPage(i);
      for (int j = 0; j < pageItems.size(); j++)
      {

        TiledTextureRegion medalTexture = mButtonMedal.clone();
        String id = pageItems.get(j).getCollectionId();
        // Splitting on the empty string gives one-character elements. Elements 0 and 1 must each
        // parse to 0–9 to index mNumber, or parseInt or the array access throws.
        String[] number = id.split(""); // chuyen id collection thanh mang so de tach lay so

        TiledTextureRegion mTiledTextureRegion1 = mNumber[Integer.parseInt(number[0])].clone();
        TiledTextureRegion mTiledTextureRegion2 = mNumber[Integer.parseInt(number[1])].clone();
        CollectionButton mButton = new CollectionButton(context, pageItems.get(j), getPostionX(i, j),
            getPostionY(i, j), medalTexture, mTiledTextureRegion1, mTiledTextureRegion2);
        // The slide handlers find cells by this "collection_" prefix.
        mButton.setId("collection_" + i + "_" + j);

        // them vao danh sach outer

        allCollection.add(mButton);

        // them vao scene
        mButton.addActionListener(listener);
        this.addComponent(mButton, this.getTopLayer());

      }
    }
    // tao chi so trang o classic mode

    for (i = 0; i < pageClassic.getAvailablePage(); i++)
    {
      // Centres the row of indicators using integer division; with 3 pages it gives (734 - 117) /
      // 2 = 308, so the dots sit at 308, 347 and 386.
      float pX = (INDEX_PAGE_OFFSET_X - pageClassic.getAvailablePage() * INDEX_PAGE_DELTA_X) / 2
          + i * INDEX_PAGE_DELTA_X;
      RadioButton pageCheck = new RadioButton(context, pX, INDEX_PAGE_Y, mButtonPage.clone(), "",
          null) {

        // Touch handlers are left empty, so the indicators only show the page and never react to
        // touch.
        @Override
        public void onTouchDown(TouchEvent pTouchEvent)
        {
        }

        @Override
        public void onTouchUp(TouchEvent pTouchEvent)
        {
        }

        @Override
        public void onMotionMoveIn(TouchEvent pTouchEvent)
        {
        }

        @Override
        public void onMotionOut(MotionEvent pSceneMotionEvent)
        {

        }
      };
      pageCheck.setId(i + "classic");
      this.addComponent(pageCheck, getBottomLayer());
      if (i == 0)
      {
        pageCheck.setSelected(true);
      }
      pageIndicatorClassic.addButton(pageCheck);
    }

    // tao chi so trang o master mode
    for (i = 0; i < pageMaster.getAvailablePage(); i++)
    {
      float pX = (INDEX_PAGE_OFFSET_X - pageMaster.getAvailablePage() * INDEX_PAGE_DELTA_X) / 2
          + i * INDEX_PAGE_DELTA_X;
      RadioButton pageCheck = new RadioButton(context, pX, INDEX_PAGE_Y, mButtonPage.clone(), "",
          null) {

        @Override
        public void onTouchDown(TouchEvent pTouchEvent)
        {
        }

        @Override
        public void onTouchUp(TouchEvent pTouchEvent)
        {
        }

        @Override
        public void onMotionMoveIn(TouchEvent pTouchEvent)
        {
        }

        @Override
        public void onMotionOut(MotionEvent pSceneMotionEvent)
        {

        }
      };
      pageCheck.setId(i + "master");
      this.addComponent(pageCheck, getBottomLayer());
      if (i == 0)
      {
        pageCheck.setSelected(true);
      }
      pageIndicatorMaster.addButton(pageCheck);
    }
    // Default state matches showMasterMode's initial true value; changePageListType in the
    // constructor then sets the real mode.
    this.pageIndicatorMaster.setVisible(true);
    this.pageIndicatorClassic.setVisible(false);
    this.pageIndicatorGroup = pageIndicatorMaster;

  }

  /**
   * lay o collection theo thu tu trong danh sach
   * 
   * @param id
   *          thu tu cua o collection
   * @return o collection, hoac null neu khong co
   */
  public CollectionButton getButton(int id)
  {
    // An id past the end gives null; a negative id still throws from ArrayList.get.
    return allCollection == null ? null : id >= allCollection.size() ? null : allCollection.get(id); 
  }

  /**
   * lay vi tri cua item thu j cua page thu i
   * 
   * @param i
   *          chi so cua trang
   * @param j
   *          chi so o
   * @return vi tri x cua o tren man hinh
   */
  public float getPostionX(int i, int j)
  {
    // With a page size of 12 a row holds 6 cells. The second row subtracts MASTER_OFFSET_Y, which
    // is also 6, so slot 7 on page 1 is at (7 - 6) * 91 + 99 + 720 = 910. Each page is one camera
    // width further right.
    int buttonInRow = this.pageList.getPageSize() / 2; // so o 1 hang
    int xInPage = 0;
    if (j < buttonInRow)
    {
      xInPage = j * MEDAL_DELTA_X + MEDAL_OFFSET_X;
    }
    else
    {
      xInPage = (j - MASTER_OFFSET_Y) * MEDAL_DELTA_X + MEDAL_OFFSET_X;
    }
    return xInPage + i * CAMERA_WIDTH; // tra ve vi tri
  }

  /**
   * lay vi tri cua 1 o trong mot trang
   * 
   * @param i
   *          chi so cua trang
   * @param j
   *          chi so o
   * @return vi tri y cua o tren man hinh
   */
  public float getPostionY(int i, int j)
  {
    int buttonInRow = this.pageList.getPageSize() / 2; // so o 1 hang
    if (j < buttonInRow)
      return MEDAL_OFFSET_ROW1_Y;
    else
      return MEDAL_OFFSET_ROW2_Y;
  }

  public void initResource()
  {
    mBgClassic = ttMng.getTextureRegion("msBgClassic");
    mBgMaster = ttMng.getTextureRegion("msBgMaster");
    
    mBoardTextureRegion = ttMng.getTextureRegion("msBoardTextureRegion");
    mTitleBarTextureRegion = ttMng.getTextureRegion("msTitleBarTextureRegion");
    mButtonMedal = (TiledTextureRegion) ttMng.getTextureRegion("msButtonMedal");
    mButtonBack = (TiledTextureRegion) ttMng.getTextureRegion("msButtonBack");
    mButtonClassic = (TiledTextureRegion) ttMng.getTextureRegion("msButtonClassic");
    mButtonMaster = (TiledTextureRegion) ttMng.getTextureRegion("msButtonMaster");
    mLabel = (TiledTextureRegion) ttMng.getTextureRegion("msLabel");
    mButtonPage = (TiledTextureRegion) ttMng.getTextureRegion("msButtonPage");
    // One region for each digit 0–9, and a cell's digits index into this array.
    for (int i = 0; i < 10; i++)
    {
      mNumber[i] = (TiledTextureRegion) ttMng.getTextureRegion(ResouceManager.msNumber[i]);
    }

  }
  
  
  private final int DISTANCE_PERFORM_SLIDE = 150;  //khoang cach toi thieu de lat trang
  float savedPositionX = 0;


  boolean isSliding = false;                         //bien kiem tra da co event sliding xay ra chua

  float startX;
  float endX ;
  float startY ;
  float endY;

  @Override
  public void onSlideCancel(String pDirection, float pDelta,
      TouchEvent pEvent)
  {
    if(isSliding){
    }
  }

  /**
   * Runs only when no page animation is in progress. movedDistance is startX - endX, so a finger
   * moving left gives a positive value, direction +1 and the next page. A swipe of 150 px or less,
   * or one that would go past the first or last page, animates back to the current page instead. A
   * zero move does nothing and leaves isSliding false.
   */
  @Override
  public void onSlideEnd(String pDirection, float pDelta, TouchEvent pEvent)
  {
    if(!isSliding){
      // Resets the running total used by onSliding, so the next drag starts from zero.
      lastDelta = 0;
      int finalDirection = 1;
      final int SLIDE_LEFT_TO_RIGHT = 1;
      final int SLIDE_RIGHT_TO_LEFT = -1;
      final int PAGE_TO_PAGE_DISTANCE = CAMERA_WIDTH;
      endX = pEvent.getX(); //lay toa do cham ket thuc        
      float movedDistance = startX - endX;

      if(movedDistance != 0)
      {
        if (movedDistance > 0)
        {
          finalDirection = SLIDE_LEFT_TO_RIGHT;
        }
        else
        {
          finalDirection = SLIDE_RIGHT_TO_LEFT;
        }
        // Drag already applied by onSliding, measured on the first button against its position at
        // slide start; e.g. a 200 px drag to the left gives -200.
        float slidedOffset = ((Button) this.getComponent("collection_0_0")).getX() - savedPositionX; 
        if(Math.abs(movedDistance) > DISTANCE_PERFORM_SLIDE){
          //neu khoang cach lon hon khoang cach can lat trang
          if(((pageList.getCurrentPage() > 0) && (finalDirection == SLIDE_RIGHT_TO_LEFT)) ||
              ((pageList.getCurrentPage() < pageList.getAvailablePage() - 1) && (finalDirection == SLIDE_LEFT_TO_RIGHT))){
            // chi lat trang neu trang moi nam trong pham vi
            
            
            for (Component com : this.getComponents())
            {
              // Every component in the scene is cast to Button, so adding a non-Button component
              // here throws ClassCastException.
              Button button = (Button) com;
              if (button.getId().startsWith("collection_"))
              {
                // Moves each button the rest of one page width over 0.3 s; after a 200 px drag to
                // the left it moves 720 - 200 = 520 px further left.
                MoveModifier slideModifier = new MoveModifier(
                    HOLD_PAGE_SLIDE_TIME, button.getX(), button.getX() - ( PAGE_TO_PAGE_DISTANCE - Math.abs(slidedOffset)) * finalDirection, button.getY(),
                    button.getY());
                slideModifier.setShapeModifierListener(new IShapeModifier.IShapeModifierListener() {

                  @Override
                  public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape)
                  {
                    isSliding = false;
                    MapCollectionScene.this.savedPositionX = 0;
                    // Snaps every button to its exact slot for the new page once the animation
                    // ends. Every button's listener runs this, and repeating it gives the same
                    // layout.
                    setCollectionButtonPosition(pageList.getCurrentPage());
                   
                  }
                });
                button.addShapeModifier(slideModifier);

              }
            }
            // The page index changes when the animation starts, not when it ends, so the snap in
            // the listener uses the new page.
            pageList.setCurrentPage(pageList.getCurrentPage() + finalDirection);
            if (showMasterMode)
              currentMasterPage = pageList.getCurrentPage();
            else
              currentClassicPage = pageList.getCurrentPage();
            pageIndicatorGroup.setSelectedIndex(pageList.getCurrentPage());

            // Blocks onSlideStart, onSliding and onSlideEnd until an animation listener clears it.
            isSliding = true;
            return;
          }

        }
        //quay lui tra ve trang hien  tai
        for (Component com : this.getComponents())
        {
          Button button = (Button) com;
          if (button.getId().startsWith("collection_"))
          {
            // Moves each button back by the dragged distance; after a 200 px drag to the left,
            // direction is +1 and the buttons move 200 px right.
            MoveModifier slideModifier = new MoveModifier(
                PART_OF_PAGE_SLIDE_TIME, button.getX(), button.getX() + finalDirection * Math.abs(slidedOffset), button.getY(),
                button.getY());
            slideModifier.setShapeModifierListener(new IShapeModifier.IShapeModifierListener() {

              @Override
              public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape)
              {
                isSliding = false; //restore le trang thai cho sliding
                setCollectionButtonPosition(pageList.getCurrentPage());
               
              }
            });
            button.addShapeModifier(slideModifier);

          }
        }
        isSliding = true;

      }

    }
  }

  float lastDelta = 0;
  
  @Override
  public void onSlideStart(String pDirection, float pDelta,
      TouchEvent pEvent)
  {
    if (!isSliding)
    {
      startX = pEvent.getX();// lay toa do cham bat dau
      // The slide handlers rely on the button with id "collection_0_0" as a reference, so they
      // need at least one collection cell.
      savedPositionX = ((Button) this.getComponent("collection_0_0")).getX();// luu lai vi tri cua o dau tien khi bat dau cham
      this.context.getGameResourceManager().playSound(SOUND_SLIDE);
    }
  }

  @Override
  public void onSliding(String pDirection, float pDelta, TouchEvent pEvent)
  {
    if (!isSliding)
    {
      // pDelta is treated as the total drag since the slide began, so only the change since the
      // last call is applied; totals of 10 then 25 move the buttons 10 then 15 px.
      lastDelta = pDelta - lastDelta;
      for (Component com : this.getComponents())
      {
        Button button = (Button) com;
        if (button.getId().startsWith("collection_"))
        {
          button.setPosition(button.getX() + lastDelta,button.getY());
        }
      }
      lastDelta = pDelta;
    }
  }
  
  @Override
  public void destroy()
  {
    // Destroys the cell buttons and the regions this scene holds before the base scene is torn
    // down.
    int lenght = this.allCollection.size();
    for (int k = 0; k < lenght; k++)
    {
      CollectionButton bt = this.allCollection.get(k);
      bt.destroy();
    }
    
    mBgMaster.destroy();
    mBgClassic.destroy();
    mButtonMedal.destroy();
    mButtonPage.destroy();
    mLabel.destroy();
    
    for(int i = 0, length = mNumber.length; i < length; i++){
      mNumber[i].destroy();
    }
    
    
    super.destroy();
  }

  }
