package com.evdetec.vidio.views.radar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * description: ${色值库}
 */
public class RandomColor {
    private HashMap<Integer, Integer> BrightColor = new HashMap<Integer, Integer>();
    /**
     * Maps each color to how many times it has been returned.
     */
    private HashMap<Integer, Integer> LightColor = new HashMap<Integer, Integer>();

    public RandomColor() {

        LightColor.put(0xFFE84E40, 0);

        LightColor.put(0XFFAB47BC, 0);

        LightColor.put(0XFF7E57C2, 0);

        LightColor.put(0XFF738FFE, 0);

        LightColor.put(0XFF29B6F6, 0);

        LightColor.put(0XFF26C6DA, 0);

        LightColor.put(0XFF9CCC65, 0);

        LightColor.put(0XFFD4E157, 0);

        LightColor.put(0XFFFFCA28, 0);

        LightColor.put(0XFFFF7043, 0);

        LightColor.put(0XFF8D6E63, 0);
    }

    public int randomColor() {
        ArrayList<Integer> color = new ArrayList<Integer>(LightColor.keySet());
        int c;
        int times = 0;
        int count = 0;
        // prefer colors used fewer times; accept more used ones once enough picks have failed
        do {
            // The first size draws accept only colors never used. Each later draw accepts
            // colors used one more time, so some color is accepted in the end.
            c = color.get(new Random().nextInt(color.size()));
            count++;
            if (count > color.size()) {
                times++;
            }
        } while (LightColor.get(c) > times);
        LightColor.put(c, LightColor.get(c) + 1);
        return c;
    }
}
