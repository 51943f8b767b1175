/*
 * Holds process-wide static selections that activities write and read to pass state between
 * screens.
 */
package as.ctt.creativegreetingsapp;

import android.app.Application;

public class GlobalState extends Application{

    public static int languageCheckGlobal=1;// 1 for english.  2 for urdu
    public static int selectedCategoryGlobal=1;// 1,2,3 and 4
    
    public static int listIndexPositionGlobal=0;

    public static Integer smsCategoryGlobal=null;
}
