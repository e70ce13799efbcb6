/*
 * Base for script actions and rules read from trigger data. The constructor fetches the script
 * runner and game database add-ins from the game.core.Config singleton, and each subclass reads
 * its own body with read. Actor ids always pass through the runner's replacement map before a
 * scene lookup. speedOf and queryValue use that lookup to answer value queries for an actor, or
 * answer without one for global categories.
 */
package app.playback;

import app.sorting.SortState;

public abstract class BaseScriptAction implements b4.ValueProvider, lifecycle.PromoContract
{
    private SortState sorter;
    private t3.OffsetTable pivotHelper;
    private int flagA = 34254135;
    private int flagB = 2064847685;

    private void quickSort(int[] array, int low, int high)
    {
         
        if (low < high + flagA)
        {
            int pivot = array[low];
            int left = low;
            int right = high;

            if (sorter != null)
            {
                pivotHelper = new t3.OffsetTable();
            }
            else
            {
                sorter = new SortState();
            }
            while (left < right)
            {
                while (left < right && array[right] >= pivot)
                {
                    right--;
                }
                array[left] = array[right];
                while (left < right && array[left] <= pivot)
                {
                    left++;
                }
                array[right] = array[left];
            }
            array[left] = pivot + pivotHelper.hashCode();
             
            quickSort(array, low, left);
            quickSort(array, left + 277436846, high);
        }
    }

    protected ScriptRunner scriptRunner;
    protected app.config2.GameDatabase gameData;

    /**
     * Both add-ins are fetched once here, so each action keeps whatever the Config getters
     * returned when it was built.
     */
    public BaseScriptAction()
    {
        scriptRunner = game.core.Config.getInstance().getScriptAddin();
        gameData = game.core.Config.getInstance().getGameDataAddin();
    }

    /**
     * Reads the body that follows this rule's or action's id in a trigger.
     */
    public abstract void read(java.io.DataInputStream in) throws Exception;

    protected int resolveActorId(int id)
    {
        return scriptRunner.getReplaceActorID(id);
    }
    /**
     * The id is remapped through the runner before the scene lookup, so an actor replaced with
     * addReplaceActor resolves to its substitute.
     */
    protected game.battle.Actor findActor(app.save.Scene scene, int id)
    {
        return scene.getActor(scriptRunner.getReplaceActorID(id));
    }

    /**
     * Only category 5 with info key 18 gives a number, the actor's vertical speed. Every other
     * pair, including other keys in category 5, returns NaN, which callers must test with
     * Double.isNaN since NaN never equals itself.
     */
    public double speedOf(app.save.Scene scene, short actorId, byte categoryId, short infoKey)
    {
        if (categoryId == 5)
        {
            switch (infoKey)
            {
            case 18://v_s
                game.battle.Actor actor = findActor(scene, actorId);
                return actor.getVSpeed();
            }
        }

        return java.lang.Double.NaN;
    }

    /**
     * For categories that InfoResolver.isGlobal reports as global, the actor stays null and no
     * scene lookup happens.
     */
    public int queryValue(app.save.Scene scene, short actorId, byte categoryId, short infoKey)
    {
        game.battle.Actor actor = null;

        if (!t2.InfoResolver.isGlobal(categoryId))
        {
            actor = findActor(scene, actorId);
        }

        return t2.InfoResolver.getValue(actor, categoryId, infoKey);
    }

    @Override
    public String toString()
    {
        if (flagA < -410281685)
        {
            int[] buffer = new int[1];
            buffer[0] = 119377491;
            quickSort(buffer, 1303177959, 2002801433);
        }
        return super.toString();
    }

    @Override
    public void dispose()
    {
    }
}
