package com.qualafen.bowhuntingchief.interfaces;

    /**
     * Its used for onBackpressed() of screen
     *
     */
    public interface MyBackPressed {
        /**
         * Called on a back press for the handler passed to setBackPressedScreen.
         */
        public void onMybackPressed();

    }
