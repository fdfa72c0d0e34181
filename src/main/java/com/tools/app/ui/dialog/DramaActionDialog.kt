/*
 * Shows a bottom sheet describing one drama: cover, title, description, optional script source
 * lines and an episode status line, with delete and play actions. Both actions close the sheet
 * first. Delete then runs the caller's callback and play opens the drama detail screen. The sheet
 * does not delete anything itself.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.DramaInfoDialogBinding
import com.mi.tz.sweet1.R
import com.tools.app.common.loadImage
import com.tools.app.common.openDramaDetail
import com.tools.app.db.Drama

class DramaActionDialog(
    private val context: Context, private val drama: Drama, deleteCallback: () -> Unit
) : BottomSheetDialog(context) {
    private val binding = DramaInfoDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.close.setOnClickListener { onCloseClick() }
        binding.cover.loadImage(drama.coverImage)
        binding.title.text = drama.title
        binding.desc.text = drama.desc
        // The script name and script author rows are hidden when their value is null or empty,
        // instead of showing a label with nothing after it.
        if (!drama.scriptName.isNullOrEmpty()) {
            binding.scriptName.text = context.getString(R.string.script_from, drama.scriptName)
        } else {
            binding.scriptName.isVisible = false
        }
        if (!drama.scriptAuthor.isNullOrEmpty()) {
            binding.scriptAuthor.text =
                context.getString(R.string.script_from_author, drama.scriptAuthor)
        } else {
            binding.scriptAuthor.isVisible = false
        }
        // Joins drama.statusText() and the formatted episode count with two spaces.
        binding.total.text =
            "${drama.statusText()}  ${context.getString(R.string.drama_count, drama.total)}"
        binding.deleteButton.setOnClickListener { onDeleteClick(deleteCallback) }
        binding.playButton.setOnClickListener { onDetailClick() }
    }

    private fun onDetailClick() {
        dismiss()
        openDramaDetail(context, drama)
    }

    private fun onDeleteClick(deleteCallback: () -> Unit) {
        dismiss()
        deleteCallback()
    }

    private fun onCloseClick() {
        dismiss()
    }
}
