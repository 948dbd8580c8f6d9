/*
 * Implements an amount-entry keypad that builds a decimal string in totalAmount and reports every
 * change through OnMyKeyBoardListener. The constructor inflates the layout and makes this view the
 * click handler for every key. onClick sends digit and point keys to input, passes sale and note
 * straight to the listener, sends back to back, which drops one character, and sends delete to
 * delete, which resets the amount to "0". The amount is kept even when no listener is set, so a
 * listener attached later receives the current value on the next change.
 */
package garveren.common.lib.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garveren.common.lib.R;

public class KeyBoardView extends LinearLayout implements View.OnClickListener{
    /**
     * The nine-digit cap is checked only while the amount has no point, and the two-digit fraction
     * cap only after one is typed.
     */
    private static final int MAX_INT_NUM = 9;
    private static final int MAX_FLOAT_NUM = 2;

    //0~9数字键
    TextView tv0;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    TextView tv9;

    //结账
    TextView tvSale;
    //备注
    TextView tvNote;
    //回退
    ImageView ivBack;
    //小数点
    TextView tvPoint;
    //删除
    ImageView ivDelete;

    private String totalAmount = "0";
    private String lastTotalAmount = "0";

    private Context context;
    private OnMyKeyBoardListener listener;


    public KeyBoardView(Context context) {
        this(context,null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * This goes through delete, so the listener receives both delete() and onShowAmount("0").
     */
    public void reset(){
        delete();
    }

    public void setListener(OnMyKeyBoardListener listener) {
        this.listener = listener;
    }

    private void initView(){
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_keyboard, this);
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tv3 = findViewById(R.id.tv_3);
        tv4 = findViewById(R.id.tv_4);
        tv5 = findViewById(R.id.tv_5);
        tv6 = findViewById(R.id.tv_6);
        tv7 = findViewById(R.id.tv_7);
        tv8 = findViewById(R.id.tv_8);
        tv9 = findViewById(R.id.tv_9);
        tv0 = findViewById(R.id.tv_0);
        tvSale = findViewById(R.id.tv_sale);
        tvNote = findViewById(R.id.tv_note);
        ivBack = findViewById(R.id.iv_back);
        tvPoint = findViewById(R.id.tv_point);
        ivDelete = findViewById(R.id.iv_delete);

        tv0.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        tvSale.setOnClickListener(this);
        tvPoint.setOnClickListener(this);
        tvNote.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        initAmount();
    }

    @Override
    public void onClick(View v) {
        // For digit and point keys, the key's displayed label is passed to input, so the layout
        // text must be exactly the digit or ".".
        if(v.getId() == R.id.tv_0 ||
                v.getId() == R.id.tv_1 ||
                v.getId() == R.id.tv_2 ||
                v.getId() == R.id.tv_3 ||
                v.getId() == R.id.tv_4 ||
                v.getId() == R.id.tv_5 ||
                v.getId() == R.id.tv_6 ||
                v.getId() == R.id.tv_7 ||
                v.getId() == R.id.tv_8 ||
                v.getId() == R.id.tv_9 ||
                v.getId() == R.id.tv_point){
            input(((TextView)v).getText().toString());
        }else if(v.getId() == R.id.tv_sale){
            if(!isSetListener()){
                return;
            }
            // Sale passes the current string as it stands, which may end in a point, e.g. "12.".
            listener.onSale(totalAmount);
        }else if(v.getId() == R.id.tv_note){
            if(!isSetListener()){
                return;
            }
            listener.onSetNotes();
        }else if(v.getId() == R.id.iv_back){
            back();
        }else if(v.getId() == R.id.iv_delete){
            delete();
        }
    }

    private void input(String num){
        // For example, with "123456789" a further digit is ignored, but "." is accepted and gives
        // "123456789.".
        if(!totalAmount.contains(".")){
            //最大位数不超过时，可以输入
            if(totalAmount.length() == MAX_INT_NUM && !num.equals(".")){
                return;
            }
        }else{
            String[] res = totalAmount.split("\\.");
            // && binds tighter than ||, so input stops if two decimals are already present or if a
            // second point is pressed. "12.34" plus "5" is ignored. "12." splits to one element
            // because the trailing empty string is dropped, so digits are still accepted.
            if(res.length == 2 && res[1].length() == MAX_FLOAT_NUM || num.equals(".")){
                return;
            }
        }

        // A lone "0" is replaced rather than extended, so "0" plus "7" gives "7", while "0" plus
        // "." keeps the zero and gives "0.".
        if(totalAmount.equals("0") && !num.equals(".")){
            totalAmount = num;
        }else{
            totalAmount = totalAmount + num;
        }
        // Like delete, the amount changes even when no listener is set.
        if(!isSetListener()){
            return;
        }
        listener.onShowAmount(totalAmount);
    }

    /**
     * Removes the last character. A single remaining character becomes "0", e.g. "5" gives "0",
     * and "12.5" gives "12.". A trailing ".0" goes as a whole, so "12.0" gives "12".
     */
    private void back(){
        //如果金额是789.0这样的格式,将最后两个字符直接切除掉
        if(totalAmount.endsWith(".0")){
            totalAmount = totalAmount.substring(0,totalAmount.length() - 2);
        }else if(!totalAmount.equals("0")){
            // For example, "0." has length two and becomes "0", while "7" becomes "0" rather than
            // an empty string.
            if(totalAmount.length() == 1)
                totalAmount = "0";
            else
                totalAmount = totalAmount.substring(0,totalAmount.length() - 1);
        }
        if(!isSetListener()){
            return;
        }
        listener.onShowAmount(totalAmount);
    }

    /**
     * The listener's delete() is called before the "0" display update, so it can clear related
     * state first.
     */
    private void delete(){
        initAmount();

        if(!isSetListener()){
            return;
        }
        listener.delete();
        listener.onShowAmount("0");
    }

    private void initAmount(){
        totalAmount = "0";
        lastTotalAmount = "0";
    }

    private boolean isSetListener(){
        if(listener != null){
            return true;
        }
        return false;
    }

    /**********
     * Interface
     **********/
    public interface OnMyKeyBoardListener{
        void onShowAmount(String amount);
        void onSale(String totalAmount);
        void onSetNotes();
        void delete();
    }
}
