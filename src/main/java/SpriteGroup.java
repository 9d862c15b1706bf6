/*
 * Keeps an ordered, growable array of Drawable items and paints the visible ones inside a bounds
 * rectangle. add moves an item to the end, removing any earlier entry for it, and draw paints from
 * the last index down to 0, so items added earlier are painted last and end up on top. draw shifts
 * the bounds' origin to the given x and y and restores the caller's translation and clip
 * afterwards.
 */
import javax.microedition.lcdui.Graphics;

public class SpriteGroup
{
    /**
     * Starts with 4 slots and grows by 4 each time it fills.
     */
    private Drawable[] items = new Drawable[4];
    private int count;
    private int clipX, clipY, clipW, clipH;

    public SpriteGroup()
    {
        // Default bounds are effectively unlimited until setBounds narrows them.
        setBounds(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }//SpriteGroup()

    public void add(Drawable d)
    {
        // Removing first keeps each item in the array at most once, and add of null throws from
        // remove.
        this.remove(d);
        insertAt(d, count);
    }//add()

    public void draw(Graphics g, int x, int y)
    {
        int cix = g.getClipX();
        int ciy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        // After this translate, the bounds' corner at clipX,clipY lands on x,y, and clipRect only
        // narrows the caller's clip.
        g.translate(x - clipX, y - clipY);
        g.clipRect(clipX, clipY, clipW, clipH);

        for (int i = count; --i >= 0;)
        {
             Drawable d = items[i];
             if (d.visible)
	     {
		d.paint(g);
	     }
        }

        g.translate(-x + clipX, -y + clipY);
        g.setClip(cix, ciy, cw, ch);
    }//draw()

    public void setBounds(int x, int y, int w, int h)
    {
        if (w < 0 || h < 0)
        {
            throw new IllegalArgumentException();
        }

        clipX = x;
        clipY = y;
        clipW = w;
        clipH = h;
    }//setBounds()

    //-------------------------------------------------------------------------------------------------------------
    //private

    private void insertAt(Drawable d, int at)
    {
        // From add, at equals count, so the second copy moves zero elements.
        if (count == items.length)
        {
            Drawable newObj[] = new Drawable[count + 4];
            System.arraycopy(items, 0, newObj, 0, count);
            System.arraycopy(items, at, newObj, at + 1, count - at);
            items = newObj;
        }
        else
        {
            System.arraycopy(items, at, items, at + 1, count - at);
        }

        items[at] = d;
        ++count;
    }//insertAt()

   
     private void remove(Drawable d)
     {
         if (d == null)
         {
             throw new NullPointerException();
         }
 
         // Scanning downward means a removal only shifts entries already checked.
         for (int i = count; --i >= 0;)
         {
             if (items[i] == d)
             {
                 this.removeAt(i);
             }
         }
     }//remove()
 
     private void removeAt(int index)
     {
         System.arraycopy(items, index + 1, items, index, count - index - 1);
         // Clears the freed last slot so the array drops its reference.
         items[--count] = null;
     }//removeAt()
}
