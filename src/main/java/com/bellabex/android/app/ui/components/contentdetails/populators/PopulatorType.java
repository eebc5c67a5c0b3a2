/*
 * Names the two populator kinds, one returned by each subclass's `getType`.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators;

enum PopulatorType {
    GOODIE,
    CONTENT_ITEM;
}
