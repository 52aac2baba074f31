/*
 * Builds the play screen: fourteen touchable phone buttons over a full-screen background. Each tap
 * pulses the button and plays that button's own sound. onLoadResource must run first; it fills
 * fifteen texture regions from numbered images and fourteen sounds from numbered mp3 files. onLoad
 * then sets the background and lays out the buttons. It shows the share dialog at most once per
 * process, and makes the back key close on double tap with a listener that opens DialogUtil's
 * other-app dialog.
 */
package org.norrilor.aytin.scenes;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.norrilor.aytin.scenes.objects.StaticDatas;
import org.norrilor.base.activity.NorriLorBaseActivity;
import org.norrilor.base.scene.AbstractGameScene;
import org.norrilor.base.utils.DialogUtil;
import org.norrilor.base.utils.async.iface.IAsyncTaskProgress;

public class PlayScene extends AbstractGameScene {
    private BuildableBitmapTextureAtlas atlas;
    public VertexBufferObjectManager vbo;

    private Music mMusic;

    private ITextureRegion musicOffRegion;
    private ITextureRegion musicOnRegion;

    // Regions 0..13 are the phone buttons, region 14 is the background
    private ITextureRegion[] tusRegion = new ITextureRegion[15];
    /**
     * Sound i belongs to button i and region i, so this length must match the region count minus
     * the background.
     */
    private Sound[] babyPhoneSound = new Sound[14];

    public PlayScene(NorriLorBaseActivity mActivity) {
        super(mActivity);

        vbo = mActivity.getVertexBufferObjectManager();
    }

    @Override
    public void onLoadResource(IAsyncTaskProgress taskProgress) throws Exception {
        atlas = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 1024, 1024);

        for(int i = 0; i<tusRegion.length; i++){
            // No asset base path is set here, so the path last set on the factory applies; the
            // other shown scenes set gfx/. Files run from phone-number-0.png to
            // phone-number-14.png.
            tusRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, "phone-number-"+i+".png");
        }

        // Zero spacing and padding pack the fifteen images edge to edge. Build throws if they do
        // not fit in 1024 by 1024.
        atlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
        atlas.load();

        SoundFactory.setAssetBasePath("sfx/");

        for(int s = 0; s<babyPhoneSound.length; s++) {
            // Loads 0.mp3 through 13.mp3 from the sfx/ path set just above.
            babyPhoneSound[s] = SoundFactory.createSoundFromAsset(mActivity.getSoundManager(), mActivity, s+".mp3");
        }
    }

    @Override
    public void onUnloadResource(IAsyncTaskProgress taskProgress) throws Exception {
        atlas.unload();

        for (Sound sound : babyPhoneSound) {
            sound.release();
        }
    }

    @Override
    public void onLoad(IAsyncTaskProgress taskProgress) throws Exception {
        mActivity.setBackPressClosed(false);
        mActivity.setBackPressedDoubleTap(true);

        background();

        createNewPhone();

        initShare();
        initBackPress();
    }

    private void background() {
        float width = mActivity.getCameraWidth();
        float height = mActivity.getCameraHeight();

        // The sprite is sized to the camera, so the background image is stretched to fill the
        // screen whatever its own size.
        SpriteBackground background = new SpriteBackground(
                new Sprite(0, 0, width, height, tusRegion[14], vbo)
        );
        setBackground(background);
    }

    private void initShare() {
        // The flag is static, so the dialog appears at most once per process, even if this scene
        // is built again.
        if(!StaticDatas.isShowedShare) {
            StaticDatas.isShowedShare = true;
            DialogUtil.showShareAppDialog(mActivity);
        }
    }

    private void initBackPress() {
        mActivity.setBackPressClosed(true);
        mActivity.setBackPressedDoubleTap(true);
        mActivity.setBackPressedListener(new Callback<Void>() {
            @Override
            public void onCallback(Void pVoid) {
                DialogUtil.showOtherAppDialog(mActivity);
            }
        });
    }

    private void createNewPhone(){
        float x = mActivity.getCameraWidth();
        float y = mActivity.getCameraHeight();
        final Sprite[] tusSprite = new Sprite[14];

        // Two buttons in the first row, then rows of three
        for(int i = 0; i<tusSprite.length; i++) {
            // The loop index is copied to a final local so the anonymous sprite can capture it.
            final int finalI = i;

            // Worked for a 720 by 1280 camera: i=0 is at (108, 307.2) and i=1 at (381.6, 307.2).
            // i=2 starts a new row at (72, 485.12), then i=3 is at x 288 and i=4 at x 504. Rows of
            // three start at i = 2, 5, 8 and 11, each 0.139 of the height lower, so the last row
            // sits at 0.796 of the height.
            if(i==0){
                x = mActivity.getCameraWidth()*0.15F;
                y = mActivity.getCameraHeight()*0.24F;
            }
            else if(i==1) {
                x = mActivity.getCameraWidth()*0.53F;
            }
            else if((i+1)%3==0) {
                x = mActivity.getCameraWidth()*0.1F;
                y += mActivity.getCameraHeight()*0.139F;
            } else {
                x += mActivity.getCameraWidth()*0.3F;
            }

            tusSprite[i] = new Sprite(x, y, tusRegion[i], vbo) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Only the press starts the pulse and the sound, so holding or dragging a
                    // finger does not trigger them again.
                    if(pSceneTouchEvent.isActionDown()) {
                        // Resolves to the sprite's own method, not the scene's, because the
                        // anonymous subclass's inherited member takes precedence. Each press
                        // registers a fresh modifier.
                        registerEntityModifier(initModifier());
                        babyPhoneSoundPlay(finalI);
                    }

                    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            };

            attachChild(tusSprite[i]);
            registerTouchArea(tusSprite[i]);
        }
    }

    /**
     * Scales from 1 to 1.1 over 0.2 s, then back to 1 over 0.2 s, for a 0.4 s pulse.
     */
    private SequenceEntityModifier initModifier() {
        return new SequenceEntityModifier(
                new ParallelEntityModifier(new ScaleModifier(0.2F, 1, 1.1F)),
                new ParallelEntityModifier(new ScaleModifier(0.2F, 1.1F, 1))
        );
    }

    private void babyPhoneSoundPlay(int index) {
        // Stopping first ends this sound's earlier playback before it plays again.
        babyPhoneSound[index].stop();
        babyPhoneSound[index].play();
    }

    public enum Button {
        RIGHT,
        LEFT
    }
}
