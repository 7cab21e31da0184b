/*
 * Loads the app's bundled content from JSON assets: workout programs, the exercise catalogue,
 * shopping product lists, tips, day-by-day diet menus and guides. Most loaders build a
 * per-language file name from the saved language or, when that is two characters or shorter, from
 * the device locale, and fall back to the English file when the localized asset is missing. Guides
 * instead keep every language in one file and fall back to the "en" key. Except for the plan files
 * read by loadPlans, each asset goes through decoder.decode before it is parsed. buildPlanDay
 * joins a loaded program with the exercise catalogue by list position. A JSON error is printed,
 * and the loader returns whatever entries it built before the failure, so callers can get a
 * partial or empty list.
 */
package app.storage;

import android.content.Context;
import android.content.res.AssetManager;

import com.talnotec.fitness.loseweightin30days.R;

import app.model.Exercise2;
import app.model.Product;
import app.model.ProductList;
import app.model.SectionItem;
import app.model.Tip;
import app.model.Workout;
import app.model.WorkoutPlan;
import app.model.WorkoutProgram;
import app.model.WorkoutSection;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentRepository {

    public Context context;
    public TextDecoder decoder;
    /**
     * Supplies the language and diet choice that decide which asset each loader reads.
     */
    public PreferenceStore preferences;
    /**
     * Meal titles in the order of a diet day's "meals" array; loadDiets indexes this array by meal
     * position, so each day can list at most four meals.
     */
    public Integer[] arrMeal = {R.string.txt_breakfast, R.string.txt_snack, R.string.txt_lunch, R.string.txt_dinner};
    public static ContentRepository instance;

    /**
     * Reads plan/<fileName> as is, with no decoding. Each array element becomes a program, and
     * each entry in its "exercises" array becomes one day, holding an exercise id (actionId) and a
     * duration (time).
     */
    public List<WorkoutProgram> loadPlans(String fileName) {
        List<WorkoutProgram> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(readAsset("plan/" + fileName));
            for (int i = 0; i < jsonArray.length(); i++) {
                WorkoutProgram program = new WorkoutProgram();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                program.name = jsonObject.getString("name");
                JSONArray mArray = jsonObject.getJSONArray("exercises");
                for (int j = 0; j < mArray.length(); j++) {
                    JSONObject mObj = mArray.getJSONObject(j);
                    WorkoutProgram.ProgramDay day = new WorkoutProgram.ProgramDay();
                    day.workoutId = mObj.getInt("actionId");
                    day.duration = mObj.getInt("time");
                    // running position of the entry within the program
                    day.dayIndex = program.dayCounter++;
                    program.days.add(day);
                }
                list.add(program);
            }
        } catch (JSONException e) {
            // A malformed entry stops the parse, but the programs already added are still
            // returned.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds its own PreferenceStore and a decoder made from a fixed key and the given name; every
     * loader except loadPlans reads both.
     */
    public ContentRepository(Context context, String name) {
        Integer[] arrLevel = {R.string.txt_beginner, R.string.txt_intermediate, R.string.txt_advanced};
        this.context = context;
        preferences = new PreferenceStore(context);
        decoder = new TextDecoder("DECODER_KEY_PLACEHOLDER", name);
    }

    /**
     * Reloads and parses the whole exercise catalogue on every call. Each program day then becomes
     * a Workout with that day's duration and the exercise at list position workoutId, so workoutId
     * must lie in 0..size-1 or get throws IndexOutOfBoundsException. item.name is set inside the
     * loop, so a program with no days gives a plan with no name.
     */
    public WorkoutPlan buildPlanDay(WorkoutProgram plan) {
        WorkoutPlan item = new WorkoutPlan();
        List<Exercise2> exercise2s = loadExercises();
        for (WorkoutProgram.ProgramDay day : plan.days) {
            item.name = plan.name;
            item.workouts.add(new Workout(day.duration, exercise2s.get(day.workoutId)));
        }
        return item;
    }

    public List<Exercise2> loadExercises() {
        List<Exercise2> list = new ArrayList<>();
        try {
            String language = preferences.getLanguage();
            String filename = "";
            // A saved value such as "de_DE" is longer than two characters, so it is cut to "de",
            // giving plan/all_exercise_m_de.json. Two characters or fewer, including the empty
            // default, means the saved value is ignored and the device locale's language is used.
            if (language.length() > 2) {
                filename = "plan/" + "all_exercise_m_" + language.substring(0, 2) + ".json";
            } else {
                filename = "plan/" + "all_exercise_m_" + Locale.getDefault().getLanguage().toLowerCase() + ".json";
            }
            // assetExists prints a stack trace for the failed open, and the English catalogue is
            // read instead.
            if (!assetExists(filename)) {
                filename = "plan/all_exercise_m_en.json";
            }

            String jsonData = readAsset(filename);
            jsonData = decoder.decode(jsonData);

            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Exercise2 exercise2 = new Exercise2();
                exercise2.name = jsonObject.getString("name");
                exercise2.video = jsonObject.getString("video");
                exercise2.unit = jsonObject.getString("unit");
                exercise2.time = jsonObject.getInt("time");
                exercise2.level = jsonObject.getInt("level");
                // index equals the list position, the same number buildPlanDay looks up with
                // workoutId.
                exercise2.index = i;
                JSONArray mArray = jsonObject.getJSONArray("descriptions");
                for (int j = 0; j < mArray.length(); j++) {
                    String mTitle = mArray.getString(j);
                    exercise2.descriptions.add(mTitle);
                }
                list.add(exercise2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Ids start at 0 for standard lists and at 10 for vegetarian ones. Each list takes one id for
     * itself and reserves one more per product, although only the list id is stored. Example:
     * standard lists with 3 and 2 products get ids 0 and 4, because ids 1 to 3 go to the first
     * list's products.
     */
    public List<ProductList> loadProductLists(boolean standardDiet) {
        List<ProductList> list = new ArrayList<>();
        String language = preferences.getLanguage();
        int id = 0;
        String path = "";
        if (standardDiet) {
            if (language.length() > 2) {
                path = "diet/" + "product_list_" + language.substring(0, 2) + ".json";
            } else {
                path = "diet/" + "product_list_" + Locale.getDefault().getLanguage().toLowerCase() + ".json";
            }
            if (!assetExists(path)) path = "diet/" + "product_list_en.json";
        } else {
            id = 10;
            if (language.length() > 2) {
                path = "diet/" + "product_list_vegetarian_" + language.substring(0, 2) + ".json";
            } else {
                path = "diet/" + "product_list_vegetarian_" + Locale.getDefault().getLanguage().toLowerCase() + ".json";
            }
            if (!assetExists(path)) path = "diet/" + "product_list_vegetarian_en.json";
        }

        String jsonData = readAsset(path);
        try {
            jsonData = decoder.decode(jsonData);
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ProductList item = new ProductList();
                JSONArray mArray = jsonObject.getJSONArray("products");
                item.id = id++;
                for (int j = 0; j < mArray.length(); j++) {
                    item.items.add(mArray.getString(j));
                    id++;
                }
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads food/tip_<lang>.json, with the same language and English fallback rules as the other
     * loaders. Each tip's id comes from the file's "id" field, not from its position.
     */
    public List<Tip> loadTips() {
        List<Tip> list = new ArrayList<>();
        try {
            String language = preferences.getLanguage();
            String filename = "";
            if (language.length() > 2) {
                filename = "food/" + "tip_" + language.substring(0, 2) + ".json";
            } else {
                filename = "food/" + "tip_" + Locale.getDefault().getLanguage().toLowerCase() + ".json";
            }
            if (!assetExists(filename)) {
                filename = "food/tip_en.json";
            }
            String jsonData = readAsset(filename);

            jsonData = decoder.decode(jsonData);
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Tip item = new Tip();
                item.title = jsonObject.getString("mtitle");
                item.id = jsonObject.getInt("id");
                item.body = jsonObject.getString("mcontent");
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Tries to open the asset and closes it at once. Any IOException, such as a missing file,
     * counts as absent, and its stack trace is printed.
     */
    public final boolean assetExists(String filePath) {
        AssetManager assets = context.getResources().getAssets();
        try {
            InputStream inputStream = assets.open(filePath);
            if (inputStream != null) {
                inputStream.close();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the asset into one buffer sized by in.available() and decodes it as UTF-8. On
     * IOException it prints the trace and returns null, which the callers pass on to the decoder
     * or the JSON parser.
     */
    public final String readAsset(String filePath) {
        String data = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream in = assetManager.open(filePath);
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            data = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The stored STANDARD_DIET flag chooses between the diet_ and diet_vegans_ files. Each array
     * element is one day, titled from txt_day_num with a 1-based number, so element 0 becomes day
     * 1. Each meal in a day is titled by arrMeal at the meal's position, and its recipes become
     * the steps.
     */
    public List<WorkoutSection> loadDiets() {
        List<WorkoutSection> list = new ArrayList<>();
        try {
            String language = preferences.getLanguage();
            String filename = "";

            if (preferences.isStandardDiet()) {
                if (language.length() > 2) {
                    filename = "diet/" + "diet_" + language.substring(0, 2) + ".json";
                } else {
                    filename = "diet/" + "diet_" + Locale.getDefault().getLanguage().toLowerCase() + ".json";
                }

                if (!assetExists(filename)) {
                    filename = "diet/diet_en.json";
                }
            } else {
                if (language.length() > 2) {
                    filename = "diet/" + "diet_vegans_" + language.substring(0, 2) + ".json";
                } else {
                    filename = "diet/" + "diet_vegans_" + Locale.getDefault().getLanguage().toLowerCase() + ".json";
                }

                if (!assetExists(filename)) {
                    filename = "diet/diet_vegans_en.json";
                }
            }

            String jsonData = readAsset(filename);
            jsonData = decoder.decode(jsonData);
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                WorkoutSection section = new WorkoutSection();

                String str = context.getString(R.string.txt_day_num);
                section.title = String.format(str, i + 1);
                JSONArray mArray = jsonObject.getJSONArray("meals");
                for (int j = 0; j < mArray.length(); j++) {
                    JSONObject mObj = mArray.getJSONObject(j);
                    SectionItem sectionItem = new SectionItem();
                    sectionItem.title = context.getString(arrMeal[j]);
                    JSONArray aArray = mObj.getJSONArray("recipes");
                    for (int k = 0; k < aArray.length(); k++) {
                        sectionItem.steps.add(aArray.getString(k));
                    }
                    section.items.add(sectionItem);
                }
                list.add(section);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * All languages share plan/guide.json, keyed by language code, and a missing key falls back to
     * "en". The "image" field goes into product.description and the "description" array into
     * product.ingredients.
     */
    public List<Product> loadGuides() {
        List<Product> list = new ArrayList<>();
        String language = preferences.getLanguage();
        try {
            if (language.length() > 2) {
                language = language.substring(0, 2);
            } else language = Locale.getDefault().getLanguage().toLowerCase();

            JSONObject obj = new JSONObject(decoder.decode(readAsset("plan/guide.json")));
            if (!obj.has(language)) language = "en";
            JSONArray jsonArray = obj.getJSONArray(language);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Product product = new Product();
                product.title = jsonObject.getString("title");
                product.description = jsonObject.getString("image");
                JSONArray aArray = jsonObject.getJSONArray("description");
                for (int j = 0; j < aArray.length(); j++) {
                    product.ingredients.add(aArray.getString(j));
                }
                list.add(product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
