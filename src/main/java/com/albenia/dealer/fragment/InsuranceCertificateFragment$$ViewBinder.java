/*
 * Connects each view field of InsuranceCertificateFragment to the widget with the matching layout
 * id, and later clears those fields again. bind looks up each id in source through the ButterKnife
 * Finder, which fails with the quoted field description when the id is absent, and casts the view
 * to the field's type. unbind sets the same sixteen fields back to null. The two methods must stay
 * in step: a field added to one needs a matching line in the other.
 */
package com.albenia.dealer.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

/**
 * Generic over T, so the same binder also fills these fields on any subclass of the fragment.
 */
public class InsuranceCertificateFragment$$ViewBinder<T extends InsuranceCertificateFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line first finds the view, which throws if the layout lacks the id, then casts it,
        // which fails if the layout holds a different widget type than the field declares.
        target.btnNextInsurance = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_next_insurance, "field 'btnNextInsurance'"), R.id.btn_next_insurance, "field 'btnNextInsurance'");
        target.txtSkipInsurance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_skip_insurance, "field 'txtSkipInsurance'"), R.id.txt_skip_insurance, "field 'txtSkipInsurance'");
        target.deleteSelectedImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.delete_selected_image, "field 'deleteSelectedImage'"), R.id.delete_selected_image, "field 'deleteSelectedImage'");
        // The field name and the layout id differ here: rlInsuranceProvider is bound to
        // rl_service_provider_spinner, and labelExpiryDate is likewise bound to
        // textView_enter_expiry_date. Renaming the id means changing both id arguments on that
        // line.
        target.rlInsuranceProvider = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_service_provider_spinner, "field 'rlInsuranceProvider'"), R.id.rl_service_provider_spinner, "field 'rlInsuranceProvider'");
        target.labelInsuranceProvider = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label_insurance_provider, "field 'labelInsuranceProvider'"), R.id.label_insurance_provider, "field 'labelInsuranceProvider'");
        target.textViewInsuranceProvider = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview_insurance_provider, "field 'textViewInsuranceProvider'"), R.id.textview_insurance_provider, "field 'textViewInsuranceProvider'");
        target.rlExpiryDate = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_expiry_date, "field 'rlExpiryDate'"), R.id.rl_expiry_date, "field 'rlExpiryDate'");
        target.labelExpiryDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_enter_expiry_date, "field 'labelExpiryDate'"), R.id.textView_enter_expiry_date, "field 'labelExpiryDate'");
        target.textViewExpiryDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview_date, "field 'textViewExpiryDate'"), R.id.textview_date, "field 'textViewExpiryDate'");
        target.uploadButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_upload_document, "field 'uploadButton'"), R.id.btn_upload_document, "field 'uploadButton'");
        target.tvModelName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.model_name, "field 'tvModelName'"), R.id.model_name, "field 'tvModelName'");
        target.tvVariantName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.variant_name, "field 'tvVariantName'"), R.id.variant_name, "field 'tvVariantName'");
        target.cvUploadedInfo = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cv_uploadedInfo, "field 'cvUploadedInfo'"), R.id.cv_uploadedInfo, "field 'cvUploadedInfo'");
        target.imageViewByteArray = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.view_image, "field 'imageViewByteArray'"), R.id.view_image, "field 'imageViewByteArray'");
        target.textViewSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.size_textview, "field 'textViewSize'"), R.id.size_textview, "field 'textViewSize'");
        target.textViewDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date_textview, "field 'textViewDate'"), R.id.date_textview, "field 'textViewDate'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the sixteen fields that bind set, so the fragment no longer holds
        // references to views it is done with.
        target.btnNextInsurance = null;
        target.txtSkipInsurance = null;
        target.deleteSelectedImage = null;
        target.rlInsuranceProvider = null;
        target.labelInsuranceProvider = null;
        target.textViewInsuranceProvider = null;
        target.rlExpiryDate = null;
        target.labelExpiryDate = null;
        target.textViewExpiryDate = null;
        target.uploadButton = null;
        target.tvModelName = null;
        target.tvVariantName = null;
        target.cvUploadedInfo = null;
        target.imageViewByteArray = null;
        target.textViewSize = null;
        target.textViewDate = null;
    }
}
