/*
 * Holds one shared instance of each fixed piece of UI content that the app's screens pass into
 * Compose slots: icons, placeholder and label texts, download prompts, settings list items and the
 * privacy policy body. Most entries are built with composableLambdaInstance using a fixed key and
 * tracked set to false, then cast to a plain Function2 of Composer and Int so a host composable
 * can call them as slot content. The rest are ordinary lambdas whose receiver, RowScope or
 * LazyItemScope, matches the slot they fill. No entry captures a variable, so each instance is
 * built once when the object initializes and the same one is reused on every recomposition.
 */
package com.Lanralor.memesoundplayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.Lanralor.memesoundplayer.ui.theme.textGray

/**
 * Composable lambdas without captured state, shared as single instances by the screens in MainActivity.
 */
object `ComposableSingletons$MainActivityKt` {

    /**
     * The integer key identifies this lambda's group in the composition, and every key in this
     * object is different from the others, so a new entry needs its own unique key. tracked is
     * false because the body is fixed and the instance is never replaced.
     */
    internal val playerIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -668797864,
        tracked = false
    ) @Composable {
        // Has a content description, so screen readers announce it as "Player". At 32 dp it is
        // larger than the other icons here, which are 16 or 20 dp or the Icon default of 24 dp.
        Icon(
            imageVector = Icons.Default.GraphicEq,
            contentDescription = "Player",
            modifier = Modifier.size(32.dp)
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Hint for the sound search field, drawn in the theme's textGray like the other placeholders
     * in this object.
     */
    internal val searchSoundsPlaceholder: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1366403591,
        tracked = false
    ) @Composable {
        Text(text = "Search sounds...", color = textGray)
    } as Function2<Composer, Int, Unit>

    /**
     * Same content as clearLibrarySearchIcon, but kept as a separate instance with its own key, so
     * changing one search field's clear icon leaves the other unchanged.
     */
    internal val clearSoundSearchIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 95865177,
        tracked = false
    ) @Composable {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Close", tint = Color.White)
    } as Function2<Composer, Int, Unit>

    /**
     * Has no size modifier, so it takes the Icon default of 24 dp, unlike searchLibraryIcon, which
     * is fixed at 20 dp.
     */
    internal val searchSoundsIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1330324873,
        tracked = false
    ) @Composable {
        Icon(imageVector = Icons.Default.Search, contentDescription = "Search", tint = Color.White)
    } as Function2<Composer, Int, Unit>

    /**
     * Largest of the three download prompts: 20 dp side padding, a 20 dp icon, an 8 dp gap and 13
     * sp text. collectionsDownloadRow and emptyGridDownloadRow use 10 dp, 16 dp, 6 dp and 10 sp
     * instead.
     */
    internal val downloadRow: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1150641263,
        tracked = false
    ) @Composable {
        // Arrangement.Start keeps the icon and label packed to the left, and CenterVertically
        // lines the 20 dp icon up with the 13 sp text.
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null because the label beside it already says what the row
            // does, so accessibility services skip the icon and read only the text.
            Icon(
                imageVector = Icons.Default.CloudDownload,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color(0xFF00E5FF)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The icon tint and the text share one color literal, which is repeated in all three
            // download rows, so a color change has to be made in six places.
            Text(
                text = "Download meme sounds",
                color = Color(0xFF00E5FF),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
    } as Function2<Composer, Int, Unit>

    internal val searchLibraryPlaceholder: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -2069812870,
        tracked = false
    ) @Composable {
        Text(text = "Search library...", color = textGray)
    } as Function2<Composer, Int, Unit>

    internal val clearLibrarySearchIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1283832614,
        tracked = false
    ) @Composable {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Close", tint = Color.White)
    } as Function2<Composer, Int, Unit>

    /**
     * Matches emptyGridDownloadRow in every size and color, and only the key differs. The two must
     * be edited together to stay alike.
     */
    internal val collectionsDownloadRow: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1781547932,
        tracked = false
    ) @Composable {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.CloudDownload,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF00E5FF)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "Download meme sounds",
                color = Color(0xFF00E5FF),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Fixed at 20 dp, a step smaller than searchSoundsIcon, which uses the default size.
     */
    internal val searchLibraryIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1805393903,
        tracked = false
    ) @Composable {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "Search",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    } as Function2<Composer, Int, Unit>

    /**
     * The AutoMirrored arrow flips in right-to-left layouts, so Back still points toward the start
     * edge. uploadBackIcon and privacyPolicyBackIcon repeat this same icon.
     */
    internal val collectionsBackIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1672306673,
        tracked = false
    ) @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    } as Function2<Composer, Int, Unit>

    /**
     * contentDescription is null here and in skipNextIcon and pinIcon, so accessibility services
     * do not announce the icon itself, and any spoken label has to come from the element that
     * hosts it.
     */
    internal val skipPreviousIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 630354665,
        tracked = false
    ) @Composable {
        Icon(imageVector = Icons.Default.SkipPrevious, contentDescription = null, tint = Color.White)
    } as Function2<Composer, Int, Unit>

    internal val skipNextIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 901878368,
        tracked = false
    ) @Composable {
        Icon(imageVector = Icons.Default.SkipNext, contentDescription = null, tint = Color.White)
    } as Function2<Composer, Int, Unit>

    internal val pinIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -945019452,
        tracked = false
    ) @Composable {
        Icon(imageVector = Icons.Default.PushPin, contentDescription = null, tint = Color.White)
    } as Function2<Composer, Int, Unit>

    /**
     * The delete entry's label and icon are separate slots: a white label here and a red icon in
     * deleteSoundIcon, which is the only red element in this object.
     */
    internal val deleteSoundText: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1026340496,
        tracked = false
    ) @Composable {
        Text(text = "Delete Sound", color = Color.White)
    } as Function2<Composer, Int, Unit>

    internal val deleteSoundIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 433566061,
        tracked = false
    ) @Composable {
        Icon(imageVector = Icons.Default.Delete, contentDescription = null, tint = Color.Red)
    } as Function2<Composer, Int, Unit>

    /**
     * Third download prompt, with the same compact sizes as collectionsDownloadRow.
     */
    internal val emptyGridDownloadRow: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1593676216,
        tracked = false
    ) @Composable {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.CloudDownload,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF00E5FF)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "Download meme sounds",
                color = Color(0xFF00E5FF),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Hint for the sound name field, drawn in textGray like the search placeholders.
     */
    internal val soundNamePlaceholder: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1578287916,
        tracked = false
    ) @Composable {
        Text(text = "Enter sound name", color = textGray)
    } as Function2<Composer, Int, Unit>

    /**
     * A plain lambda with a RowScope receiver, the shape that slots such as Button content expect,
     * so it is passed directly rather than through composableLambdaInstance. Text without a color
     * argument takes its color from the surrounding content color.
     */
    internal val uploadButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Upload", fontWeight = FontWeight.Bold)
    }

    internal val uploadBackIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -290506029,
        tracked = false
    ) @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    } as Function2<Composer, Int, Unit>

    /**
     * The LazyItemScope receiver lets this entry and the next four be passed straight to item in a
     * lazy list, each as one list entry.
     */
    internal val generalHeader: @Composable LazyItemScope.() -> Unit = {
        SettingsHeader("General")
    }

    internal val sectionSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(24.dp))
    }

    internal val otherHeader: @Composable LazyItemScope.() -> Unit = {
        SettingsHeader("Other")
    }

    /**
     * The title is a string, and the second argument is a lambda literal created once with the
     * object, so the same instance reaches SettingsNavigationItem on every recomposition.
     */
    internal val rateUsItem: @Composable LazyItemScope.() -> Unit = {
        SettingsNavigationItem("Rate Us", {})
    }

    /**
     * Another copy of the mirrored white back arrow, kept separate from collectionsBackIcon and
     * uploadBackIcon under its own key.
     */
    internal val privacyPolicyBackIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1970202996,
        tracked = false
    ) @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    } as Function2<Composer, Int, Unit>

    /**
     * The whole policy is one Text in a single lazy list item, with paragraphs and bullet lines
     * encoded as newline characters in the literal, so it is measured and laid out as one block. A
     * lineHeight of 20 sp over 14 sp text adds space between lines, and the 32 dp bottom padding
     * leaves room below the last paragraph.
     */
    internal val privacyPolicyText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Last Updated: May 11, 2026\n\nWelcome to Meme Sound Player (“we,” “our,” or “us”). This Privacy Policy explains how our app collects, uses, and protects your information when you use our mobile application.\n\n1. Information We Collect\nWe may collect limited information to improve app performance and user experience, including:\n• Device information (device model, OS version)\n• App usage statistics\n• Crash reports and diagnostics\n• Anonymous analytics data\n\nIf users create accounts or upload sounds, we may also collect:\n• Username\n• Email address\n• Uploaded audio files\n• Profile information\n\nWe do not collect sensitive personal information such as passwords, payment card details, or private messages.\n\n2. Sound Uploads\nIf users upload meme sounds or audio content:\n• Uploaded sounds may be publicly visible inside the app.\n• Users are responsible for ensuring they own or have permission to upload content.\n• Copyrighted or illegal content may be removed without notice.\n\n3. Ads and Third-Party Services\nOur app may use third-party services such as:\n• Google AdMob\n• Firebase Analytics\n• Google Play Services\nThese services may collect anonymous usage information according to their own privacy policies.\n\n4. Permissions\nThe app may request permissions such as:\n• Storage access — to save or upload sounds\n• Microphone access — to record custom sounds\n• Internet access — to stream and download content\nPermissions are only used for app functionality.\n\n5. Data Security\nWe take reasonable measures to protect user information and prevent unauthorized access, misuse, or disclosure.\n\n6. Children’s Privacy\nOur app is not intended for children under 13. We do not knowingly collect personal information from children.\n\n7. Copyright & DMCA\nIf you believe your copyrighted content has been uploaded without permission, contact us with:\n• Your name\n• Proof of ownership\n• Direct link to the content\nWe will review and remove infringing content if necessary.\n\n8. Changes to This Policy\nWe may update this Privacy Policy from time to time. Changes will be posted within the app or on our website.\n\n9. Contact Us\nIf you have questions about this Privacy Policy, contact us at:\nEmail: support@soundboard.example\nWebsite: www.soundboard.example",
            modifier = Modifier.padding(bottom = 32.dp),
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
    }
}
