/*
 * Wraps the Context passed at construction to show long or short Android toasts with the given
 * text, and prints strings to standard output.
 */
package com.qualafen.bowhuntingchief;

import android.content.Context;
import android.widget.Toast;

public class MyFunctions {
    Context context;
    public MyFunctions(Context context)
    {
        this.context=context;
    }

    public void toasterL(String toast){
        Toast.makeText(context,toast, Toast.LENGTH_LONG).show();
    }
    public void toasterS(String toast){
        Toast.makeText(context,toast, Toast.LENGTH_SHORT).show();
    }



    void myPrint(String myToast){
        System.out.println(myToast);

    }
}
