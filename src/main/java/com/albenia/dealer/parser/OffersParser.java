/*
 * Reads the offers reply. One OfferModel acts as the container for status and the list. Each entry
 * of data.offers becomes another OfferModel, added in array order. Text fields are required and
 * throw JSONException when missing. The two price fields fall back to 0 instead. A false status
 * leaves the list unset.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.OfferModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject response) throws JSONException {
        // This instance is only the container: it carries the status and the list, while the
        // entries are separate OfferModel objects built in the loop.
        OfferModel offersModel = new OfferModel();
        offersModel.setStatus(response.getBoolean("status"));
        if(response.getBoolean("status")){
            JSONObject objData = response.getJSONObject("data");
            JSONArray arrOffers = objData.getJSONArray("offers");
            ArrayList<OfferModel> arrListOffer = new ArrayList<>();
            for(int i =0;i<arrOffers.length();i++){
                OfferModel offerModel = new OfferModel();
                // Each element must be a JSON object, or the cast throws ClassCastException.
                JSONObject objOffer = (JSONObject)arrOffers.get(i);
                offerModel.setOffer_type(objOffer.getString("offer_type"));
                try {
                    // An absent offer_price gives 0. A present one is read with getDouble, so
                    // "1500.5" gives 1500.5, while a JSON null or non-numeric text makes getDouble
                    // throw, and the catch gives 0.
                    if (objOffer.has("offer_price") && objOffer.get("offer_price")!= null) {
                        offerModel.setOffer_price(objOffer.getDouble("offer_price"));
                    } else {
                        offerModel.setOffer_price(0);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    offerModel.setOffer_price(0);
                }
                // These text keys, like offer_type, have no fallback, so one missing key aborts
                // the whole parse.
                offerModel.setDisplayCarModelName(objOffer.getString("displayCarModelName"));
                offerModel.setDisplayVariantName(objOffer.getString("variant_name"));
                offerModel.setFuel_type(objOffer.getString("fuel_type"));
                try {
                    // Same fallback rule as offer_price: absent or unreadable values become 0.
                    if (objOffer.has("offer_saving_price") && objOffer.get("offer_saving_price")!= null) {
                        offerModel.setOffer_saving_price(objOffer.getDouble("offer_saving_price"));
                    } else {
                        offerModel.setOffer_saving_price(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    offerModel.setOffer_saving_price(0);
                }
                // The dates are kept as the server's strings and are not parsed here.
                offerModel.setOffer_start_date(objOffer.getString("offer_start_date"));
                offerModel.setOffer_end_date(objOffer.getString("offer_end_date"));
                offerModel.setOffer_app_image(objOffer.getString("offer_app_image"));
                offerModel.setOffer_desc(objOffer.getString("offer_desc"));
                offerModel.setOffer_title(objOffer.getString("offer_title"));
                arrListOffer.add(offerModel);
            }
            offersModel.setOffersArrayList(arrListOffer);
        }
        return offersModel;
    }
}
