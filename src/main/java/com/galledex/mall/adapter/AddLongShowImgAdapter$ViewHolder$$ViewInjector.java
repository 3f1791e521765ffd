/*
 * Binds the ViewHolder's thirty-one view fields to the views with matching ids inside the inflated
 * row, and hooks twenty-one of them to the holder's single onClick dispatcher. inject runs once
 * per holder, from ButterKnife.inject in the ViewHolder constructor, with the row view as source.
 * Each step finds a view by id, casts it to the field's declared type and stores it on the target,
 * and clickable views then get a listener. The ten frame layouts are only stored, with no
 * listener. reset is the inverse for the fields: it nulls every one of them so the holder no
 * longer references the views.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

/**
 * Generic over T so that the ViewHolder or any subclass of it can be filled by the same code; T
 * must expose the package-visible fields assigned below, which is why this class sits in the
 * adapter's package and names them directly.
 */
public class AddLongShowImgAdapter$ViewHolder$$ViewInjector<T extends AddLongShowImgAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // source is the row view handed to ButterKnife.inject, and finder resolves every id
        // against it. The single local view is reused for every lookup, so each listener must be
        // attached right after its own lookup and before view is reassigned to the next one.
        View view;
        // findRequiredView throws an exception carrying the quoted description when the row has no
        // view with this id, so a missing id stops holder creation instead of leaving a null field
        // that would fail later during binding.
        view = finder.findRequiredView(source, R.id.iv_show_add1, "field 'iv_show_add1' and method 'onClick'");
        // castView casts to the field's declared type; if the id belongs to a view of another
        // type, the failure happens here with the description text rather than later in
        // onBindViewHolder.
        target.iv_show_add1 = finder.castView(view, R.id.iv_show_add1, "field 'iv_show_add1'");
        // DebouncingOnClickListener drops a click that arrives before the re-enable posted after
        // the previous click has run. That flag is shared by all debouncing listeners, so a fast
        // tap on one slot also swallows a near-simultaneous tap on another.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // Every listener forwards the clicked view to the same target.onClick,
                        // which tells views apart by identity; this works only because the field
                        // is assigned before its listener is set, so no click can arrive while the
                        // field is still null.
                        target.onClick(p0);
                    }
                });
        // Delete buttons use the same three steps; the description names both the field and the
        // onClick binding because one lookup serves both.
        view = finder.findRequiredView(source, R.id.img_delete1, "field 'img_delete1' and method 'onClick'");
        target.img_delete1 = finder.castView(view, R.id.img_delete1, "field 'img_delete1'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_show_add2, "field 'iv_show_add2' and method 'onClick'");
        target.iv_show_add2 = finder.castView(view, R.id.iv_show_add2, "field 'iv_show_add2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_delete2, "field 'img_delete2' and method 'onClick'");
        target.img_delete2 = finder.castView(view, R.id.img_delete2, "field 'img_delete2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_show_add3, "field 'iv_show_add3' and method 'onClick'");
        target.iv_show_add3 = finder.castView(view, R.id.iv_show_add3, "field 'iv_show_add3'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_delete3, "field 'img_delete3' and method 'onClick'");
        target.img_delete3 = finder.castView(view, R.id.img_delete3, "field 'img_delete3'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_show_add4, "field 'iv_show_add4' and method 'onClick'");
        target.iv_show_add4 = finder.castView(view, R.id.iv_show_add4, "field 'iv_show_add4'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_delete4, "field 'img_delete4' and method 'onClick'");
        target.img_delete4 = finder.castView(view, R.id.img_delete4, "field 'img_delete4'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_show_add5, "field 'iv_show_add5' and method 'onClick'");
        target.iv_show_add5 = finder.castView(view, R.id.iv_show_add5, "field 'iv_show_add5'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_delete5, "field 'img_delete5' and method 'onClick'");
        target.img_delete5 = finder.castView(view, R.id.img_delete5, "field 'img_delete5'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_show_add6, "field 'iv_show_add6' and method 'onClick'");
        target.iv_show_add6 = finder.castView(view, R.id.iv_show_add6, "field 'iv_show_add6'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_delete6, "field 'img_delete6' and method 'onClick'");
        target.img_delete6 = finder.castView(view, R.id.img_delete6, "field 'img_delete6'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_show_add7, "field 'iv_show_add7' and method 'onClick'");
        target.iv_show_add7 = finder.castView(view, R.id.iv_show_add7, "field 'iv_show_add7'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_delete7, "field 'img_delete7' and method 'onClick'");
        target.img_delete7 = finder.castView(view, R.id.img_delete7, "field 'img_delete7'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Preview slots 8 to 10 are looked up before delete buttons 8 to 10, following the
        // holder's field order; the order has no effect on the result because each lookup is
        // independent of the others.
        view = finder.findRequiredView(source, R.id.iv_show_add8, "field 'iv_show_add8' and method 'onClick'");
        target.iv_show_add8 = finder.castView(view, R.id.iv_show_add8, "field 'iv_show_add8'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_show_add9, "field 'iv_show_add9' and method 'onClick'");
        target.iv_show_add9 = finder.castView(view, R.id.iv_show_add9, "field 'iv_show_add9'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_show_add10, "field 'iv_show_add10' and method 'onClick'");
        target.iv_show_add10 = finder.castView(view, R.id.iv_show_add10, "field 'iv_show_add10'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_delete8, "field 'img_delete8' and method 'onClick'");
        target.img_delete8 = finder.castView(view, R.id.img_delete8, "field 'img_delete8'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_delete9, "field 'img_delete9' and method 'onClick'");
        target.img_delete9 = finder.castView(view, R.id.img_delete9, "field 'img_delete9'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_delete10, "field 'img_delete10' and method 'onClick'");
        target.img_delete10 = finder.castView(view, R.id.img_delete10, "field 'img_delete10'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The add button is wired like the previews and delete buttons, but onClick routes its
        // clicks to the choice callback rather than to photoChoice or showBigImg.
        view = finder.findRequiredView(source, R.id.show_release_addimg, "field 'show_release_addimg' and method 'onClick'");
        target.show_release_addimg = finder.castView(view, R.id.show_release_addimg, "field 'show_release_addimg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Frame layouts have only a field in their description and get no listener:
        // onBindViewHolder merely toggles their visibility, and no click handler is attached to
        // them here.
        view = finder.findRequiredView(source, R.id.img_framelayout1, "field 'img_framelayout1'");
        target.img_framelayout1 = finder.castView(view, R.id.img_framelayout1, "field 'img_framelayout1'");
        // img_framelayout8 is looked up out of numeric order to follow its field position in the
        // holder; onBindViewHolder's frame array puts it back at index 7.
        view = finder.findRequiredView(source, R.id.img_framelayout8, "field 'img_framelayout8'");
        target.img_framelayout8 = finder.castView(view, R.id.img_framelayout8, "field 'img_framelayout8'");
        view = finder.findRequiredView(source, R.id.img_framelayout2, "field 'img_framelayout2'");
        target.img_framelayout2 = finder.castView(view, R.id.img_framelayout2, "field 'img_framelayout2'");
        view = finder.findRequiredView(source, R.id.img_framelayout3, "field 'img_framelayout3'");
        target.img_framelayout3 = finder.castView(view, R.id.img_framelayout3, "field 'img_framelayout3'");
        view = finder.findRequiredView(source, R.id.img_framelayout4, "field 'img_framelayout4'");
        target.img_framelayout4 = finder.castView(view, R.id.img_framelayout4, "field 'img_framelayout4'");
        view = finder.findRequiredView(source, R.id.img_framelayout5, "field 'img_framelayout5'");
        target.img_framelayout5 = finder.castView(view, R.id.img_framelayout5, "field 'img_framelayout5'");
        view = finder.findRequiredView(source, R.id.img_framelayout6, "field 'img_framelayout6'");
        target.img_framelayout6 = finder.castView(view, R.id.img_framelayout6, "field 'img_framelayout6'");
        view = finder.findRequiredView(source, R.id.img_framelayout7, "field 'img_framelayout7'");
        target.img_framelayout7 = finder.castView(view, R.id.img_framelayout7, "field 'img_framelayout7'");
        view = finder.findRequiredView(source, R.id.img_framelayout9, "field 'img_framelayout9'");
        target.img_framelayout9 = finder.castView(view, R.id.img_framelayout9, "field 'img_framelayout9'");
        // Once this last lookup returns, every field that onBindViewHolder and onClick read is
        // non-null, since each required lookup either succeeded or threw.
        view = finder.findRequiredView(source, R.id.img_framelayout10, "field 'img_framelayout10'");
        target.img_framelayout10 = finder.castView(view, R.id.img_framelayout10, "field 'img_framelayout10'");
    }

    /**
     * reset receives only the target, not the views, so the listeners set in inject stay on the
     * views. Because the fields become null, the holder's identity comparisons in onClick no
     * longer match any view afterwards, and a later tap triggers no callback.
     */
    @Override
    public void reset(T target) {
        // Clears ten preview, ten delete, one add button and ten frame fields, thirty-one in
        // total, mirroring every assignment in inject; a field added to inject needs a matching
        // line here so the holder drops its reference.
        target.iv_show_add1 = null;
        target.img_delete1 = null;
        target.iv_show_add2 = null;
        target.img_delete2 = null;
        target.iv_show_add3 = null;
        target.img_delete3 = null;
        target.iv_show_add4 = null;
        target.img_delete4 = null;
        target.iv_show_add5 = null;
        target.img_delete5 = null;
        target.iv_show_add6 = null;
        target.img_delete6 = null;
        target.iv_show_add7 = null;
        target.img_delete7 = null;
        target.iv_show_add8 = null;
        target.iv_show_add9 = null;
        target.iv_show_add10 = null;
        target.img_delete8 = null;
        target.img_delete9 = null;
        target.img_delete10 = null;
        target.show_release_addimg = null;
        target.img_framelayout1 = null;
        target.img_framelayout8 = null;
        target.img_framelayout2 = null;
        target.img_framelayout3 = null;
        target.img_framelayout4 = null;
        target.img_framelayout5 = null;
        target.img_framelayout6 = null;
        target.img_framelayout7 = null;
        target.img_framelayout9 = null;
        target.img_framelayout10 = null;
    }
}
