/*
 * Turns the full sync response into one CompleteDetailModel. When the status text is "true", it
 * reads these sections of the data object in this order: loan banks, insurers, service types, car
 * info, service history, service centers, and the brand's model-to-variant catalogue. Each section
 * is built into a fresh list or map and passed to the model with one setter call after its loop.
 * Most keys are read with throwing getters, so a missing key or wrong type aborts the whole parse
 * and returns no model. On any other status, the server's message is stored instead.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.CarInfoModel;
import com.albenia.dealer.model.CompleteDetailModel;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.model.ServiceHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteDetailSyncParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject response) throws JSONException {
        CompleteDetailModel completeDetailModel = new CompleteDetailModel();
        // getBoolean throws if status is absent or cannot be read as a boolean, so this line also
        // guards everything below it.
        completeDetailModel.setStatus(response.getBoolean("status"));

        // This test compares the status as text. For example, a status string "TRUE" passes
        // getBoolean as true, yet fails this test and takes the message branch at the end.
        if(response.getString("status").equals("true")){
            JSONObject jsonObj = response.getJSONObject("data");
            //loanbank
            JSONArray arrLoanProvider = jsonObj.getJSONArray("loanbank");
            // Elements are copied in array order. An empty array gives an empty list, not null.
            // The insurance and service type lists below follow the same pattern.
            ArrayList<String> loanBankList = new ArrayList<>();
            for(int i = 0; i<arrLoanProvider.length();i++){
                loanBankList.add(arrLoanProvider.getString(i));
            }
            completeDetailModel.setLoanBankList(loanBankList);
            //insurance provider
            JSONArray arrInsPro = jsonObj.getJSONArray("insurance");
            ArrayList<String> insuranceList = new ArrayList<>();
            for(int i = 0; i<arrInsPro.length();i++){
                insuranceList.add(arrInsPro.getString(i));
            }
            completeDetailModel.setInsuranceList(insuranceList);
            //servicetype
            JSONArray arrServType = jsonObj.getJSONArray("servicetype");
            ArrayList<String> serviceTypeList = new ArrayList<>();
            for(int i = 0; i<arrServType.length();i++){
                serviceTypeList.add(arrServType.getString(i));
            }
            completeDetailModel.setServiceTypeList(serviceTypeList);
            //car info
            JSONArray arrCarInfo = jsonObj.getJSONArray("carinfo");
            ArrayList<CarInfoModel> carInfoModelList = new ArrayList<>();
            for(int i = 0; i<arrCarInfo.length();i++){
                CarInfoModel carInfoModel = new CarInfoModel();
                // The cast expects each element to be a JSON object. Any other element throws
                // ClassCastException, which is not the JSONException that parse declares.
                JSONObject obj = (JSONObject)arrCarInfo.get(i);
                if(obj!=null){
                    carInfoModel.setName(obj.getString("name"));
                    carInfoModel.setMobile_no(obj.getString("mobile_no"));
                    carInfoModel.setCar_id(obj.getInt("car_id"));
                    carInfoModel.setCar_model(obj.getString("car_model"));
                    carInfoModel.setCar_variant(obj.getString("car_variant"));
                    carInfoModel.setInsurance_provider(obj.getString("insurance_provider"));
                    carInfoModel.setInsurance_expiry(obj.getString("insurance_expiry"));
                    carInfoModel.setPuc_expiry(obj.getString("puc_expiry"));
                    carInfoModel.setLoan_provider(obj.getString("loan_provider"));
                    try {
                        // An absent loan_emi_date gives 0. A present one is read with getInt, so
                        // "15" gives 15, while "" or a JSON null makes getInt throw, and the catch
                        // also gives 0.
                        if (obj.has("loan_emi_date") && obj.get("loan_emi_date")!= null) {
                            carInfoModel.setLoan_emi_date(obj.getInt("loan_emi_date"));
                        } else {
                            carInfoModel.setLoan_emi_date(0);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        carInfoModel.setLoan_emi_date(0);
                    }
                    // Unlike the EMI date, loan_emi_cost has no fallback: a missing or non-integer
                    // value aborts the parse.
                    carInfoModel.setLoan_emi_cost(obj.getInt("loan_emi_cost"));
                    carInfoModel.setVehicle_registration_no(obj.getString("vehicle_registration_no"));
                    carInfoModel.setVehicle_identification_no(obj.getString("vehicle_identification_no"));
                    carInfoModelList.add(carInfoModel);
                }
            }
            completeDetailModel.setCarInfoList(carInfoModelList);
            //servicehistory
            JSONArray arrServHistory = jsonObj.getJSONArray("servicehistory");
            ArrayList<ServiceHistoryModel> serviceHistoryModelList = new ArrayList<>();
            for(int i = 0; i<arrServHistory.length();i++){
                ServiceHistoryModel serviceHistoryModel = new ServiceHistoryModel();
                // Same object cast as the car info loop. Every key read up to the car variant is
                // required for each history entry.
                JSONObject obj = (JSONObject)arrServHistory.get(i);

                serviceHistoryModel.setDetail_id(obj.getInt("detail_id"));
                serviceHistoryModel.setService_lang_id(obj.getString("service_lang_id"));
                serviceHistoryModel.setService_date(obj.getString("service_date"));
                serviceHistoryModel.setRequire_pickup(obj.getInt("require_pickup"));
                serviceHistoryModel.setPickup_address(obj.getString("pickup_address"));
                serviceHistoryModel.setmCarId(obj.getInt("car_id"));
                // The rating is read as text and parsed: "4.5" gives 4.5f, while "" and "good"
                // both end as 0, the latter through the NumberFormatException catch.
                String rating =obj.getString("rating");
                try {
                    if (rating !=null && !rating.isEmpty()) {
                        serviceHistoryModel.setRating(Float.valueOf(rating));
                    } else {
                        serviceHistoryModel.setRating(0);

                    }
                } catch (NumberFormatException nfe) {
                    serviceHistoryModel.setRating(0);
                }



                // Integer.valueOf accepts only whole numbers: "1200" gives 1200, but "1200.50" or
                // "" gives 0.
                String billAmount =obj.getString("bill_amount");
                try {
                    if (billAmount !=null && !billAmount.isEmpty()) {
                        serviceHistoryModel.setCost(Integer.valueOf(billAmount));
                    } else {
                        serviceHistoryModel.setCost(0);

                    }
                } catch (NumberFormatException nfe) {
                    serviceHistoryModel.setCost(0);
                }

                serviceHistoryModel.setmCarModel(obj.getString("car_model"));
                serviceHistoryModel.setmCarVariant(obj.getString("car_variant"));


                // Each history entry gets its own ServiceCenterModel, built from outlet keys on
                // the same JSON object rather than from the servicecenter section read later.
                ServiceCenterModel serviceCenterModel = new ServiceCenterModel();
                    serviceCenterModel.setOutlet_id(obj.getInt("outlet_id"));
                    serviceCenterModel.setOutlet_name(obj.getString("outlet_name"));
                    serviceCenterModel.setType(obj.getString("outlet_type"));
                    serviceCenterModel.setOutlet_address(obj.getString("outlet_address"));

                    serviceCenterModel.setContact_phone(obj.getString("contact_phone"));
                    serviceCenterModel.setOutlet_phone(obj.getString("outlet_phone"));
                    serviceCenterModel.setOutlet_fax(obj.getString("outlet_fax"));
                    serviceCenterModel.setContact_name(obj.getString("contact_name"));
                    serviceCenterModel.setContact_email(obj.getString("contact_email"));
                    serviceCenterModel.setOutlet_image(obj.getString("outlet_image"));
                    serviceCenterModel.setState(obj.getString("outlet_status"));
                    // An absent or empty latitude gives 0. Otherwise it is read as a double and
                    // narrowed to float, so "19.0760" gives 19.076f. Longitude below uses the same
                    // rule.
                    if (obj.has("outlet_latitude") && !obj.getString("outlet_latitude").isEmpty()) {
                        serviceCenterModel.setOutlet_latitude((float) obj.getDouble("outlet_latitude"));
                    } else {
                        serviceCenterModel.setOutlet_latitude(0);
                    }

                    if (obj.has("outlet_longitude") && !obj.getString("outlet_longitude").isEmpty()) {
                        serviceCenterModel.setOutlet_longitude((float) obj.getDouble("outlet_longitude"));
                    }else{
                        serviceCenterModel.setOutlet_longitude(0);
                    }

                    // These address keys are required here, just as they are for the servicecenter
                    // section.
                    serviceCenterModel.setAddress_line_1(obj.getString("address_line_1"));
                    serviceCenterModel.setAddress_line_2(obj.getString("address_line_2"));
                    serviceCenterModel.setArea(obj.getString("area"));
                    serviceCenterModel.setCity(obj.getString("city"));
                    serviceCenterModel.setState(obj.getString("state"));
                    serviceCenterModel.setPin_code(obj.getString("pin_code"));
                    //cancelAppointment
                    if (obj.has("status")) {
                        serviceHistoryModel.setAppointmentStatus(obj.getString("status"));
                    }
                    if (obj.has("reason")) {
                        serviceHistoryModel.setCancelReason(obj.getString("reason"));

                    }




                serviceHistoryModel.setServiceCenterModel(serviceCenterModel);
                // service_name is a required array of plain strings, copied in order into a new
                // list for this entry.
                JSONArray arrServiceName = obj.getJSONArray("service_name");
                ArrayList<String> serviceNameList = new ArrayList<>();
                for(int j = 0;j < arrServiceName.length() ; j++){
                    serviceNameList.add(arrServiceName.getString(j));
                }
                serviceHistoryModel.setService_name(serviceNameList);
                // Each entry is added only after it is fully built, so the list keeps the server's
                // order.
                serviceHistoryModelList.add(serviceHistoryModel);
            }
            completeDetailModel.setServiceHistoryList(serviceHistoryModelList);

            //servicecenter
            JSONArray arrServCenter = jsonObj.getJSONArray("servicecenter");
            ArrayList<ServiceCenterModel> serviceCenterModelList = new ArrayList<>();
            for(int i = 0; i<arrServCenter.length();i++){
                ServiceCenterModel serviceCenterModel = new ServiceCenterModel();
                JSONObject obj = (JSONObject)arrServCenter.get(i);

                    serviceCenterModel.setOutlet_id(obj.getInt("outlet_id"));
                    serviceCenterModel.setType(obj.getString("outlet_type"));
                    serviceCenterModel.setOutlet_name(obj.getString("outlet_name"));
                    serviceCenterModel.setOutlet_address(obj.getString("outlet_address"));
                    serviceCenterModel.setAddress_line_1(obj.getString("address_line_1"));
                    serviceCenterModel.setAddress_line_2(obj.getString("address_line_2"));
                    serviceCenterModel.setArea(obj.getString("area"));
                    serviceCenterModel.setCity(obj.getString("city"));
                    serviceCenterModel.setState(obj.getString("state"));
                    serviceCenterModel.setPin_code(obj.getString("pin_code"));
                    serviceCenterModel.setContact_phone(obj.getString("contact_phone"));
                    serviceCenterModel.setOutlet_phone(obj.getString("outlet_phone"));
                    serviceCenterModel.setOutlet_fax(obj.getString("outlet_fax"));
                    serviceCenterModel.setOutlet_open_time(obj.getString("outlet_open_time"));
                    serviceCenterModel.setOutlet_close_time(obj.getString("outlet_close_time"));
                    serviceCenterModel.setContact_name(obj.getString("contact_name"));
                    serviceCenterModel.setContact_email(obj.getString("contact_email"));
                    serviceCenterModel.setOutlet_image(obj.getString("outlet_image"));

                    if (obj.has("outlet_latitude") && !obj.getString("outlet_latitude").isEmpty()) {

                        serviceCenterModel.setOutlet_latitude((float) obj.getDouble("outlet_latitude"));
                    }else{
                        serviceCenterModel.setOutlet_latitude(0);
                    }
                // Same absent-or-empty-gives-0 coordinate rule as in the history loop.
                if (obj.has("outlet_longitude") && !obj.getString("outlet_longitude").isEmpty()) {
                    serviceCenterModel.setOutlet_longitude((float) obj.getDouble("outlet_longitude"));
                }else{
                    serviceCenterModel.setOutlet_longitude(0);
                }
                serviceCenterModelList.add(serviceCenterModel);
            }
            completeDetailModel.setServiceCenterList(serviceCenterModelList);
            //Models
            JSONObject serviceModel = jsonObj.getJSONObject("Model");
            String brand = serviceModel.getString("brand");
            JSONArray arrModel = serviceModel.getJSONArray("model");
            // Both maps use the same trimmed model name as key: one maps it to variant names, the
            // other to the model's image.
            HashMap<String, ArrayList<String>> mHashMapList = new HashMap<String, ArrayList<String>>();
            HashMap<String,String> mHashMapImage = new HashMap<String, String>();
            for(int i = 0; i<arrModel.length();i++){
                JSONObject obj = (JSONObject)arrModel.get(i);
                String modelName = obj.getString("ModelName");
                String modelImage = obj.getString("ModelImage");
                ArrayList<String> arrVariant = new ArrayList<>();

                JSONArray arrVariantNameObj = obj.getJSONArray("Variant");
                for(int j=0;j<arrVariantNameObj.length();j++){
                    // Each variant is an object, and only its VariantName is kept, in array order.
                    JSONObject objVariantName = (JSONObject)arrVariantNameObj.get(j);
                    String variantName = objVariantName.getString("VariantName");
                    arrVariant.add(variantName);
                }
                // Keys are trimmed, so " Alpha " and "Alpha" share one key. The later entry then
                // replaces the earlier one's variants and image.
                mHashMapList.put(modelName.trim(),arrVariant);
                mHashMapImage.put(modelName.trim(),modelImage);
            }
            completeDetailModel.setCarModelImageMap(mHashMapImage);
            completeDetailModel.setHashMapList(mHashMapList);

        }else{
            // message is required on this path; if it is absent, getString throws JSONException.
            completeDetailModel.setMessage(response.getString("message"));
        }
        return completeDetailModel;
    }
}
