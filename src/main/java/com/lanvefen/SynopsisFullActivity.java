package com.lanvefen;

import app.support.ActivityHolder;

/**
 * Full-screen synopsis screen; ActionClickListener3 closes it.
 */
public class SynopsisFullActivity extends ActivityHolder {
}
