/*
 * Binds the ContactFragment view fields by looking up each layout id in the inflated view and
 * casting it to the field's declared type. ButterKnife calls bind after inflation and unbind when
 * the views are released. Each assignment here must match an @Bind field in ContactFragment by
 * name, id and type. The quoted field string passed with each id is the description ButterKnife
 * uses in the exception it raises if a view is missing or has the wrong type.
 */
package com.albenia.dealer.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class ContactFragment$$ViewBinder <T extends ContactFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail
     * rather than leaving a field null. castView then checks the found view against the field
     * type, for example the CardView registered under cv_call_contacts.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        target.textViewCallContacts = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_call_contactss, "field 'textViewCallContacts'"), R.id.txt_call_contactss, "field 'textViewCallContacts'");
        target.textViewMsgContacts = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_msg_contact, "field 'textViewMsgContacts'"), R.id.txt_msg_contact, "field 'textViewMsgContacts'");
        target.imageViewFaceBook = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.facebook, "field 'imageViewFaceBook'"), R.id.facebook, "field 'imageViewFaceBook'");
        target.imageViewTwitter = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.twitter, "field 'imageViewTwitter'"), R.id.twitter, "field 'imageViewTwitter'");
        target.imageViewYouTube = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.youtube, "field 'imageViewYouTube'"), R.id.youtube, "field 'imageViewYouTube'");
        target.imageViewGooglePlus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.googleplus, "field 'imageViewGooglePlus'"), R.id.googleplus, "field 'imageViewGooglePlus'");
        target.imageTop = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_top, "field 'imageTop'"), R.id.image_top, "field 'imageTop'");
        target.cvMessage = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cv_msg_contacts, "field 'cvMessage'"), R.id.cv_msg_contacts, "field 'cvMessage'");
        target.cvCall = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cv_call_contacts, "field 'cvCall'"), R.id.cv_call_contacts, "field 'cvCall'");
        target.viewMap = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_map, "field 'viewMap'"), R.id.view_map, "field 'viewMap'");
        target.linearLayoutOuter = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_outer, "field 'linearLayoutOuter'"), R.id.ll_outer, "field 'linearLayoutOuter'");
        target.cvSocialApps = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cv_social_apps, "field 'cvSocialApps'"), R.id.cv_social_apps, "field 'cvSocialApps'");
        target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'"), R.id.app_bar_layout, "field 'appBarLayout'");
    }

    /**
     * Clears every field that bind set, so the fragment no longer holds views from a destroyed
     * layout; any use of these fields after unbind sees null.
     */
    public void unbind(T target) {

        target.textViewCallContacts = null;
        target.textViewMsgContacts = null;
        target.imageViewFaceBook = null;
        target.imageViewTwitter = null;
        target.imageViewYouTube = null;
        target.imageViewGooglePlus = null;
        target.imageTop = null;
        target.cvMessage = null;
        target.cvCall = null;
        target.viewMap = null;
        target.linearLayoutOuter = null;
        target.cvSocialApps = null;
        target.appBarLayout = null;
    }
}
