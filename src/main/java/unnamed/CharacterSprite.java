/*
 * Animates and moves the player character, a Sprite whose reference pixel is its centre. The
 * movement methods shift it sideways and, while the idle flag is set, put it in walk state 1 or 2.
 * updateAnimation is called each tick to turn the current state into a frame, and it sends most
 * states back to 0. setState(6) switches to the attack frames until updateAnimation counts the
 * attack timer down, and then the idle frames return. The idle flag is static, so every instance
 * shares it.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CharacterSprite extends Sprite
{

    /**
     * Base class:
     * public class Sprite extends Layer
     */
    // Doi tuong xu ly nhan vat chinh cua game
	
	
    public CharacterSprite(Image image, int width, int height)
    {
        super(image, width, height);
        // Centring the reference pixel lets moveRight and moveToward position the sprite by its
        // middle, while moveStep works on its top-left corner.
        defineReferencePixel(width / 2, height / 2);
        idle = true;
        setFrameSequence(idleFrames);
    }

    public final void setState(int newState)
    {
        if(state >= 0 && state < 7) {
        	state = newState;
	        if (state == 6)
	        {
	        	// The attack lasts sixteen updateAnimation calls: the timer runs from 15 down to
	        	// -1, and only a negative value restores idle.
	        	attackTimer = 15;
	        	//Khong Idle nua.
	        	idle = false;
	        	// While the attack frames run, idle is false, so the movement methods leave the
	        	// state alone.
	        	setFrameSequence(attackFrames);
	        }
        }
    }

    public static boolean isIdle()
    {
        return idle;
    }

    public final void moveRight(boolean replay, int screenWidth)
    {
        int x;
        int y;
        x = getRefPixelX();
        y = getRefPixelY();
        if(idle)
            setState(2);
        x+=25;
        // The sprite moves 25 px right, and the step is dropped when the new centre would fall
        // outside 0..screenWidth.
        if(x >= 0 && x <= screenWidth)
            setRefPixelPosition(x, y);
    }

    public final void moveStep(boolean moveLeft, int screenWidth, boolean isMoving)
    {
        if(isMoving)
        {
        	int x = getX();
            int y = getY();
            if(moveLeft)
            {
                if(idle)
                    setState(1);
                x-=25;
            } else
            if(!moveLeft)
            {
                if(idle)
                    setState(2);
                x+=25;
            }
            // This bound uses the left edge. It may sit up to 25 px off the left side and must
            // stay at or below screenWidth minus half the width.
            if(x >= -25 && x <= screenWidth - getWidth() / 2)
                setPosition(x, y);
        }
        
    }

    /**
     * Steps 5 px toward targetX and snaps to it once passed. From 100 toward 92 it goes 95, 90,
     * then 92. The move is applied only while the sprite stays fully on screen.
     */
    public final void moveToward(boolean moveLeft, int screenWidth, int targetX)
    {
    	int x =getRefPixelX();
        int y =getRefPixelY();
        if(moveLeft)
        {
            if(idle)
                setState(1);
            if(targetX < x)
                x-=5;
            else
                x = targetX;
        } else
        if(!moveLeft)
        {
            if(idle)
                setState(2);
            if(targetX > x)
                x+=5;
            else
                x = targetX;
        }
        if(x >= getWidth() / 2 && x <= screenWidth - getWidth() / 2)
            setRefPixelPosition(x, y);
    }

    public final void updateAnimation()
    {
    	// Frame numbers index the current frame sequence. Outside an attack that sequence is
    	// idleFrames, whose entries equal their indices.
    	switch (state) {
		case 0:
			setTransform(Sprite.TRANS_NONE);
			setFrame(1);
			break;
		case 3:
			setTransform(Sprite.TRANS_NONE);
			setFrame(3);
			break;
		case 4:
			setTransform(Sprite.TRANS_NONE);
			setFrame(4);
			// State 4 shows frame 4 for one tick only, while state 3 keeps frame 3 until the state
			// changes.
			setState(0);
			break;
		// Walking left alternates frames 0 and 1, and walking right alternates 1 and 2, one step
		// per call. Both then drop back to state 0, so the next move sets the state again.
		case 1:
			setTransform(Sprite.TRANS_NONE);
			if(getFrame() == 1)
				setFrame(0);
			else
				setFrame(1);
			setState(0);
			break;
		case 2:
		{	setTransform(Sprite.TRANS_NONE);
        	if(getFrame() == 1)
	            setFrame(2);
       		else
	            setFrame(1);
            setState(0);
			break;
		}
		
        case 6:
        {
        	setTransform(Sprite.TRANS_NONE);
        	// nextFrame wraps within attackFrames, cycling through 5, 6 and 7.
        	nextFrame();
        	attackTimer--;
            if(attackTimer < 0)
            {
                idle = true;
                setFrameSequence(idleFrames);
                setState(0);
            }
		}
		break;
		
        default:
            break;
		}
    }

    //Xu ly animation cua nhan vat
    private int state = 0;
    /**
     * Static, so it is shared by every CharacterSprite and read through the static isIdle.
     */
    private static boolean idle;
    private int attackTimer = 15;
	//Tan cong
    private static final int attackFrames[] = {
        5, 6, 7
    };
    private static final int idleFrames[] = {
        0, 1, 2, 3, 4
    };
}
