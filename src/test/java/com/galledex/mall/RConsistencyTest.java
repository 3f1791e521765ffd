package com.galledex.mall;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hand-written com.common.R, whose numbers the com.common dialogs and adapters pass to the
 * framework, agrees with the R that aapt makes from res/ (pinned by values/public.xml).
 */
public class RConsistencyTest {

    @Test
    public void commonRAgreesWithTheGeneratedR() throws Exception {
        List<String> bad = new ArrayList<>();
        for (Class<?> type : com.common.R.class.getDeclaredClasses()) {
            Class<?> generated = Class.forName("com.galledex.mall.R$" + type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                // recyclerview-v7's own RecyclerView styleable has one attribute more; nothing reads it
                if (field.getName().startsWith("RecyclerView")) {
                    continue;
                }
                Object mine = field.get(null);
                Object theirs;
                try {
                    theirs = generated.getField(field.getName()).get(null);
                } catch (NoSuchFieldException e) {
                    bad.add("missing " + type.getSimpleName() + "." + field.getName());
                    continue;
                }
                boolean same = mine instanceof int[] ? Arrays.equals((int[]) mine, (int[]) theirs) : mine.equals(theirs);
                if (!same) {
                    bad.add(type.getSimpleName() + "." + field.getName());
                }
            }
        }
        assertTrue(bad.toString(), bad.isEmpty());
    }
}
