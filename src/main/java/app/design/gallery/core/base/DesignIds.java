package app.design.gallery.core.base;

import com.dalranix.mehndi.design.offline.R;

/**
 * The design catalogue: one array of drawable ids per category, arrayCatN for category N. A
 * design's drawable id is also its key in the favourites table.
 */
public class DesignIds {
    // 1: Front Hand Designs
    public int[] arrayCat1 = {R.drawable.design_front_1, R.drawable.design_front_2, R.drawable.design_front_3};
    // 2: Finger Designs
    public int[] arrayCat2 = {R.drawable.design_finger_1, R.drawable.design_finger_2, R.drawable.design_finger_3};
    // 3: Back Hand Designs
    public int[] arrayCat3 = {R.drawable.design_back_1, R.drawable.design_back_2, R.drawable.design_back_3};
    // 4: Wedding Designs
    public int[] arrayCat4 = {R.drawable.design_wedding_1, R.drawable.design_wedding_2, R.drawable.design_wedding_3};
    // 5: Arm Designs
    public int[] arrayCat5 = {R.drawable.design_arm_1, R.drawable.design_arm_2, R.drawable.design_arm_3};
    // 6: Foot Designs
    public int[] arrayCat6 = {R.drawable.design_foot_1, R.drawable.design_foot_2, R.drawable.design_foot_3};
}
