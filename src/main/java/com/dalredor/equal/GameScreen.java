package com.dalredor.equal;

import com.dalredor.equal.entity.ApoButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

public class GameScreen implements Screen, InputProcessor {
	
	public static BitmapFont font40 = new BitmapFont(Gdx.files.internal("fonts/frutiger40.fnt"), Gdx.files.internal("fonts/frutiger40.png"), true);
    public static BitmapFont font15 = new BitmapFont(Gdx.files.internal("fonts/frutiger15.fnt"), Gdx.files.internal("fonts/frutiger15.png"), true);
    public static BitmapFont font10 = new BitmapFont(Gdx.files.internal("fonts/frutiger10.fnt"), Gdx.files.internal("fonts/frutiger10.png"), true);
    public static BitmapFont font20 = new BitmapFont(Gdx.files.internal("fonts/frutiger20.fnt"), Gdx.files.internal("fonts/frutiger20.png"), true);
    public static BitmapFont font30 = new BitmapFont(Gdx.files.internal("fonts/frutiger30.fnt"), Gdx.files.internal("fonts/frutiger30.png"), true);
    public static BitmapFont font25 = new BitmapFont(Gdx.files.internal("fonts/frutiger25.fnt"), Gdx.files.internal("fonts/frutiger25.png"), true);
    public static BitmapFont font33 = new BitmapFont(Gdx.files.internal("fonts/frutiger33.fnt"), Gdx.files.internal("fonts/frutiger33.png"), true);
    public static BitmapFont font17 = new BitmapFont(Gdx.files.internal("fonts/frutiger17.fnt"), Gdx.files.internal("fonts/frutiger17.png"), true);
    public static BitmapFont font14 = new BitmapFont(Gdx.files.internal("fonts/frutiger14.fnt"), Gdx.files.internal("fonts/frutiger14.png"), true);

    private static GlyphLayout glyphLayout = new GlyphLayout();
    private ApoButton[] buttons;

    private int lastViewPortResizeWidth = 640;
    private int lastViewPortResizeHeight = 480;
    
	protected ScreenModel model;
    private MyShapeRenderer renderer;
    private PolygonSprite poly;
    private PolygonSpriteBatch polyBatch;
    private Texture textureSolid;
    public SpriteBatch spriteBatch = new SpriteBatch();
    
    private FitViewport viewport;
    
	private String buttonFunction = null;

	private ArrayList<GridPoint2> clickReleasedArray = new ArrayList<>();
	private ArrayList<GridPoint2> clickDraggedArray = new ArrayList<>();
	private ArrayList<GridPoint2> clickPressedArray = new ArrayList<>();
	private ArrayList<Integer> keyPressedArray = new ArrayList<>();
	private ArrayList<Integer> keyReleasedArray = new ArrayList<>();

	private OrthographicCamera cam;
	private float thinkTime = 0;
	
	public GameScreen() {
		cam = new OrthographicCamera();
		
		this.resetSize(EqualConstants.GAME_WIDTH, EqualConstants.GAME_HEIGHT);
		this.viewport.update(lastViewPortResizeWidth, lastViewPortResizeHeight);
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
	}
	
	public void init() {
		
	}

	public ApoButton[] getButtons() {
		return buttons;
	}
	
	public void setButtons(ApoButton[] buttons) {
		this.buttons = buttons;
	}
	
	private void resetSize(int width, int height) {
		this.cam.setToOrtho(true, width, height);
		this.viewport = new FitViewport(width, height, this.cam);
    	if (this.renderer == null) { 
    		this.renderer = new MyShapeRenderer(); 
    	} 
		this.renderer.setProjectionMatrix(this.cam.combined); 
    	if (this.polyBatch == null) { 
    		this.polyBatch = new PolygonSpriteBatch(); 
    	} 
    	
    	this.polyBatch.setProjectionMatrix(this.cam.combined); 
    	this.spriteBatch.setProjectionMatrix(this.cam.combined); 
	}
	
	public MyShapeRenderer getRenderer() {
		return this.renderer;
	}
	
	public void buttonClickSound() {
		if (this.getButtons()[8].isBSelect()) {
			AssetLoader.click.play();
		}
	}

	public void think(int delta) {
		if (this.buttonFunction != null && this.buttonFunction.length() > 0) {
			this.model.mouseButtonFunction(this.buttonFunction);
			this.buttonFunction = "";
			this.buttonClickSound();
		}

		int size;
		if (this.clickReleasedArray.size() > 0) {
			size = this.clickReleasedArray.size();

			for(int i = 0; i < size; ++i) {
				this.model.mouseButtonReleased(this.clickReleasedArray.get(i).x, this.clickReleasedArray.get(i).y, false);
			}

			for(int i = size - 1; i >= 0; --i) {
				this.clickReleasedArray.remove(i);
			}
		}

		if (this.clickDraggedArray.size() > 0) {
			size = this.clickDraggedArray.size();

			for(int i = 0; i < size; ++i) {
				this.model.mouseDragged(this.clickDraggedArray.get(i).x, this.clickDraggedArray.get(i).y, false);
			}

			for(int i = size - 1; i >= 0; --i) {
				this.clickDraggedArray.remove(i);
			}
		}

		if (this.clickPressedArray.size() > 0) {
			size = this.clickPressedArray.size();

			for(int i = 0; i < size; ++i) {
				this.model.mousePressed(this.clickPressedArray.get(i).x, this.clickPressedArray.get(i).y, false);
			}

			for(int i = size - 1; i >= 0; --i) {
				this.clickPressedArray.remove(i);
			}
		}

		if (this.keyPressedArray.size() > 0) {
			size = this.keyPressedArray.size();

			for(int i = 0; i < size; ++i) {
				int keycode = this.keyPressedArray.get(i);
				this.model.keyPressed(keycode, (char)keycode);
			}

			for(int i = size - 1; i >= 0; --i) {
				this.keyPressedArray.remove(i);
			}
		}

		if (this.keyReleasedArray.size() > 0) {
			size = this.keyReleasedArray.size();

			for(int i = 0; i < size; ++i) {
				int keycode = this.keyReleasedArray.get(i);
				if (keycode == Input.Keys.BACK) {
					this.model.keyButtonReleased(4, '\u0004');
				} else if (keycode == Input.Keys.LEFT) {
					this.model.keyButtonReleased(37, '%');
				} else if (keycode == Input.Keys.RIGHT) {
					this.model.keyButtonReleased(39, '\'');
				} else if (keycode == Input.Keys.HOME) {
					this.model.keyButtonReleased(3, '\u0003');
				} else if (keycode == Input.Keys.END) {
					this.model.keyButtonReleased(132, '\u0084');
				} else if (keycode != 59 && keycode != 60) {
					// '|' is expanded into the sequence "abs()%"
					if (keycode == 124) {
						this.model.keyButtonReleased(97, 'a');
						this.model.keyButtonReleased(98, 'b');
						this.model.keyButtonReleased(115, 's');
						this.model.keyButtonReleased(40, '(');
						this.model.keyButtonReleased(41, ')');
						this.model.keyButtonReleased(37, '%');
					} else {
						this.model.keyButtonReleased(keycode, (char)keycode);
					}
				}
			}

			for(int i = size - 1; i >= 0; --i) {
				this.keyReleasedArray.remove(i);
			}
		}

	}

	@Override
	public void render(float delta) {
		for (this.thinkTime += delta * 1000; this.thinkTime >= EqualConstants.WAIT_TIME_THINK; this.thinkTime -= EqualConstants.WAIT_TIME_THINK) {
			this.think(EqualConstants.WAIT_TIME_THINK);
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	public void renderButtons() {
		for (ApoButton button : this.buttons) {
			button.render(this);
		}		
	}
	
	public void fillPolygon(float[] poly, float[] color) {
		this.renderer.begin(ShapeRenderer.ShapeType.Filled); 
    	this.renderer.setColor(color[0], color[1], color[2], color[3]); 
		
		for (int i = 0; i < poly.length-2; i+=2) {
			float y1;
			
			y1 = poly[i+1];
			if (y1 < 0.0f) {
				y1 = 0.0f;
			}

    		this.renderer.rect(poly[i], y1, poly[i+2] - poly[i], EqualConstants.GAME_HEIGHT - y1); 
		}
		
		this.renderer.end();     
	}
	
	public void fillPolygonOld(float[] poly, float[] color) {
		Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888); 
		pix.setColor(color[0], color[1], color[2], color[3]);
		pix.fill();
		this.textureSolid = new Texture(pix);
		EarClippingTriangulator ear = new EarClippingTriangulator();
		PolygonRegion polyReg = new PolygonRegion(new TextureRegion(this.textureSolid), poly, ear.computeTriangles(poly).items);     
		this.poly = new PolygonSprite(polyReg);
		this.polyBatch.begin();
		this.poly.draw(this.polyBatch);
		this.polyBatch.end();
	}
	
	public void drawString(String s, int x, int y, float[] color, float scale) {
		this.drawString(s, x, y, color, scale, font15, true);
	}
	
	public void drawString(String s, float x, float y, float[] color, float scale, BitmapFont font, boolean bWidth) {
		this.drawString(s, x, y, color, scale, font, bWidth, false);
	}
	
	public void drawString(String s, float x, float y, float[] color, float scale, BitmapFont font, boolean bWidth, boolean bHeight) {
    	this.spriteBatch.begin();
    	font.setColor(color[0], color[1], color[2], color[3]);
    	if (bWidth == true) {
    		glyphLayout.setText(font, s);
    		if (bHeight == true) {
    	    	font.draw(this.spriteBatch, s, x - (glyphLayout.width / 2.0f), y - glyphLayout.height * 7 / 10);
    		} else {
    	    	font.draw(this.spriteBatch, s, x - (glyphLayout.width / 2.0f), y);
    		}
    	} else {
    		glyphLayout.setText(font, s);
    		if (bHeight == true) {
    	    	font.draw(this.spriteBatch, s, x, y - glyphLayout.height * 7 / 10);
    		} else {
    	    	font.draw(this.spriteBatch, s, x, y);
    		}
    	}
    	this.spriteBatch.end();
	}

    @Override
    public void resize(int width, int height) {
        Gdx.app.log("GameScreen", "resizing " + width + " " + height);
        this.viewport.update(width, height);
        this.lastViewPortResizeWidth = width;
        this.lastViewPortResizeHeight = height;
    }
	
	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		AssetLoader.click.dispose();
		AssetLoader.lose.dispose();
		AssetLoader.win.dispose();
		AssetLoader.load();
	}

	@Override
	public void dispose() {
		
		if (this.model != null) {
			this.model.close();
		}
        
        AssetLoader.dispose();
        this.spriteBatch.dispose();
        this.renderer.dispose();
        this.polyBatch.dispose();
		
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 testPoint = new Vector3(screenX, screenY, 0);
		this.viewport.unproject(testPoint);
		
		int x = (int)testPoint.x;
		int y = (int)testPoint.y;
		
		boolean bCheck = true;
		if (this.buttons != null) {
			for (int i = 0; i < this.buttons.length; i++) {
				if (this.buttons[i].getReleased(x, y) == true) {
					this.buttonFunction = this.buttons[i].getFunction();
					bCheck = false;
					break;
				}
			}
		}
		
		if (this.model != null && bCheck == true) {
			this.clickReleasedArray.add(new GridPoint2(x, y));
		}
		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 testPoint = new Vector3(screenX, screenY, 0);
		this.viewport.unproject(testPoint);
		
		int x = (int)testPoint.x;
		int y = (int)testPoint.y;
		
		if (this.model != null) {
			this.clickDraggedArray.add(new GridPoint2(x, y));
		}
		
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 testPoint = new Vector3(screenX, screenY, 0);
		this.viewport.unproject(testPoint);
		
		int x = (int)testPoint.x;
		int y = (int)testPoint.y;
		
		if (this.buttons != null) {
			for (int i = 0; i < this.buttons.length; i++) {
				if (this.buttons[i].getPressed(x, y) == true) {
					return false;
				}
			}
		}
		
		if (this.model != null) {
			this.clickPressedArray.add(new GridPoint2(x, y));
		}
		
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (this.model != null) {
			this.keyPressedArray.add(keycode);
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (this.model != null) {
			if (keycode == Input.Keys.BACK || keycode == Input.Keys.LEFT ||
					keycode == Input.Keys.RIGHT || keycode == Input.Keys.HOME ||
					keycode == Input.Keys.END) {
				this.keyReleasedArray.add(keycode);
			}
		}
		
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		if (this.model != null) {
			if (character != '\0') {
				this.keyReleasedArray.add((int)character);
			}
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		Vector3 testPoint = new Vector3(screenX, screenY, 0);
		this.viewport.unproject(testPoint);
		
		int x = (int)testPoint.x;
		int y = (int)testPoint.y;
		
		if (this.model != null) {
			this.model.mouseMoved(x, y);
		}
		
		int i = 0;
		if (this.buttons != null) {
			while (i < this.buttons.length) {
				if (this.buttons[i].getMove(x, y) == true) {
					break;
				}
				i++;
			}
		}
		
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		if (this.model != null) {
			this.model.mouseWheelChanged((int) amountY);
		}
		return false;
	}

}
