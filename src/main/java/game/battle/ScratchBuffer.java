package game.battle;

import app.tilemap.TileMap;

/**
 * The part of an actor that script commands move and animate: direction, step moves, animation
 * state, attributes and registers. Actor supplies the position, flags and map.
 */
public abstract class ScratchBuffer extends app.playback.Scene {
    /** Per-object settings; [15] is the length in pixels of one move step. */
    public short[] attributes = new short[16];
    /** Values that scripts hand to commands as arguments. */
    public int[] registers = new int[16];

    /** 0 up, 1 down, 2 left, 3 right, as TileMap's scroll direction. */
    protected byte direction;
    protected byte moveDirection;
    protected byte faceDirection;
    protected short step;
    /** Steps left of the current move. */
    protected short moveSteps;
    protected short animation;
    protected byte animationState;
    protected boolean animationLoop;

    public abstract TileMap getTileMap();

    /** The scene the object is on, or null. */
    public abstract app.save.Scene getScene();

    public abstract int getX();

    public abstract int getY();

    public abstract void setPosition(int x, int y);

    public abstract void setFlag(int mask);

    public abstract void clearFlag(int mask);

    public abstract void setBaseInfo(byte kind, short value);

    public void setBaseInfo(int kind, short value) {
        setBaseInfo((byte) kind, value);
    }

    public byte getDirection() {
        return direction;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public int getMoveDirection() {
        return moveDirection;
    }

    public int getFaceDirection() {
        return faceDirection;
    }

    public void setStep(short step) {
        this.step = step;
    }

    /** Starts a one-step move in the current direction; turn: face that way too. */
    public void startMove(boolean turn) {
        startMoveFor(turn, (short) 1);
    }

    public void startMoveFor(boolean turn, short steps) {
        moveDirection = direction;
        if (turn) {
            faceDirection = direction;
        }
        moveSteps = steps;
    }

    /** Goes one step of the current move; false when none is left. Called once a frame. */
    public boolean updateMove() {
        if (moveSteps <= 0) {
            return false;
        }
        moveSteps--;
        switch (moveDirection) {
        case 0:
            setPosition(getX(), getY() - step);
            break;
        case 1:
            setPosition(getX(), getY() + step);
            break;
        case 2:
            setPosition(getX() - step, getY());
            break;
        case 3:
            setPosition(getX() + step, getY());
            break;
        }
        return true;
    }

    public void setAnimation(short animation) {
        this.animation = animation;
    }

    public void setState(byte state, boolean loop) {
        animationState = state;
        animationLoop = loop;
    }

    /**
     * Calls script scriptId of the scene (one of its frame tables, as a stage binds them to actors)
     * on this object: it becomes this object's script, arg goes to registers[0], and its triggers
     * are tried from trigger row on. The runner runs one script at a time, so the scene starts it
     * when the runner is next free, after the caller's script has ended; wait changes nothing.
     */
    public void callScript(short scriptId, ScratchBuffer caller, int arg, boolean wait, short row) {
        app.save.Scene scene = getScene() != null ? getScene() : caller.getScene();
        setFrames(scene.getFrameTables()[scriptId]);
        registers[0] = arg;
        setPriority(row);
        setScriptRunning(false);
    }
}
